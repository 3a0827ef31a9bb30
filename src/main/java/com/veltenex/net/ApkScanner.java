package com.veltenex.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the APK files of a folder.
 */
public class ApkScanner {

	/** The full paths of the .apk files in dirPath; empty when the folder is missing. */
	public static List<String> listApks(String dirPath) {
		List<String> apks = new ArrayList<String>();
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().toLowerCase().endsWith(".apk")) {
					apks.add(file.getAbsolutePath());
				}
			}
		}
		return apks;
	}
}
