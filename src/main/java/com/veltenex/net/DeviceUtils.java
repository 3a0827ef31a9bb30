/*
 * Static helpers for the app. They fade views in and out, read phone and SIM identifiers, and keep
 * first-run flags and a user id in the private preferences file. They also convert dp and px, read
 * the label, icon and version of an APK file, delete and open files, classify the network
 * connection and format times. The only mutable static field is networkType: getNetworkType writes
 * it, and is3GNetwork reads it as a starting value. Flag getters default to true and the user id
 * getter to an empty string when nothing is stored.
 */
package com.veltenex.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.veltenex.model.Banner;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class DeviceUtils {
	/**
	 * Network classes returned by getNetworkType; NET_NONE also marks a phone network slower than
	 * the 3G group in is3GNetwork, which the caller then reports as NET_MOBILE_2G.
	 */
	public static final int NET_NONE = 0;
	public static final int NET_MOBILE_PROXY = 1;
	public static final int NET_MOBILE_2G = 2;
	public static final int NET_MOBILE_3G = 3;
	public static final int NET_WIFI = 4;

	/**
	 * All flags and the user id below are stored in this one preferences file, so key names must
	 * stay distinct.
	 */
	private static final String PREFS_NAME = "com.apk8";
	private static final String KEY_FIRST_ENTER = "firstEnter";
	private static final String KEY_FIRST_LOGIN = "firstLogin";
	private static final String KEY_FIRST_ENTER_XIAOSHUBAO = "firstEnterXiaoshubao";
	private static final String KEY_FIRST_ENTER_XIAOSHUBAO2 = "firstEnterXiaoshubao2";
	private static final String KEY_GAME_INFO_FIRST_ENTER = "gameinfofirstenter";
	private static final String KEY_USER_NAME = "userName";
	private static final String KEY_PASS_WORD = "passWord";
	private static final String KEY_USER_ID = "userID";
	/**
	 * Holds the last result of getNetworkType and is returned again when a call assigns nothing
	 * new.
	 */
	private static int networkType = NET_NONE;

	public static void fadeIn(View v, long duration) {
		// 初始化一个渐变效果的动画效果
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		// setAnimation only attaches the animation, unlike startAnimation, so it plays when the
		// view is next drawn.
		animation.setDuration(duration);
		animation.setAnimationListener(new ClearAnimationListener(v));
		v.setAnimation(animation);
	}// end of fade in

	public static void fadeOut(View v, long duration) {
		Log.i("===========", "1");
		// The fade ends at 0.1, not 0; fillAfter is left at its default false, so the view draws
		// at its own alpha again once the animation ends.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
		animation.setDuration(duration);
		animation.setAnimationListener(new HideAnimationListener(v));
		v.setAnimation(animation);
	}// end of fade out

	/** get screen size */
	public static int[] getScreenSize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Width and height in pixels, in that order.
		return new int[] { display.getWidth(), display.getHeight() };
	}

	/** 获取设备的IMEI号 */
	public static String getImei(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission and can return null on devices without a phone radio;
		// generateId checks for that null.
		return manager.getDeviceId();
	}// end of getImei()

	/** 获取设备的软件版本 */
	public static String getSoftwareVersion(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceSoftwareVersion();
	}// end of getSoftwareVersion()

	public static String getSimSerial(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimSerialNumber();
	}// end of getSimSerial()

	public static boolean isFirstEnter(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key reads as true, so a fresh install counts as a first enter until
		// setFirstEnter stores false.
		return preferences.getBoolean(KEY_FIRST_ENTER, true);
	}// end of isFirstEnter

	public static void setFirstEnter(Context context, boolean isFirstEnter) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_FIRST_ENTER, isFirstEnter);
		// commit writes to storage before returning, unlike apply, which writes in the background.
		editor.commit();
	}// end of setFirstEnter

	public static boolean isFirstLogin(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_FIRST_LOGIN, true);
	}

	public static void setFirstLogin(Context context, boolean isFirstLogin) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_FIRST_LOGIN, isFirstLogin);
		editor.commit();
	}

	public static boolean isFirstEnterXiaoshubao(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_FIRST_ENTER_XIAOSHUBAO, true);
	}// end of isFirstEnterXiaoshubao

	public static void setFirstEnterXiaoshubao(Context context,
			boolean isFirstEnterXiaoshubao) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_FIRST_ENTER_XIAOSHUBAO, isFirstEnterXiaoshubao);
		editor.commit();
	}// end of setFirstEnterXiaoshubao

	public static boolean isFirstEnterXiaoshubaoGames(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// Uses its own key, so this flag is separate from isFirstEnterXiaoshubao.
		return preferences.getBoolean(KEY_FIRST_ENTER_XIAOSHUBAO2, true);
	}

	public static void setFirstEnterXiaoshubaoGames(Context context,
			boolean isFirstEnterXiaoshubaoGames) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_FIRST_ENTER_XIAOSHUBAO2, isFirstEnterXiaoshubaoGames);
		editor.commit();
	}

	public static boolean isGameInfoFirstEnter(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_GAME_INFO_FIRST_ENTER, true);
	}

	public static void setGameInfoFirstEnter(Context context,
			boolean isFirstEnter) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_GAME_INFO_FIRST_ENTER, isFirstEnter);
		editor.commit();
	}

	public static String getUserId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no id has been stored.
		return preferences.getString(KEY_USER_ID, "");
	}// end of getUserId

	public static void setUserId(Context context, String userId) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_USER_ID, userId);
		editor.commit();
	}// end of setUserId

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for non-negative input: 7dp at
		// density 1.5 gives 10.5 + 0.5 = 11 pixels.
		return (int) (dpValue * scale + 0.5f);
	}// end of dpToPx

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 11px at density 1.5 gives 7.33 + 0.5 = 7.83, which truncates to 7dp.
		return (int) (pxValue / scale + 0.5f);
	}// end of pxToDp

	// 读取APK文件信息
	public static Banner getApkInfo(String apkpath, Context ctx) {
		Banner banner = new Banner();
		PackageManager pm = ctx.getPackageManager();
		// Returns null when the file cannot be parsed as a package; the method then returns an
		// empty Banner.
		PackageInfo info = pm.getPackageArchiveInfo(apkpath,
				PackageManager.GET_ACTIVITIES);
		String packageName = null;
		String appName = null;
		Drawable icon = null;
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// 得到应用程序的信息
			appInfo.sourceDir = apkpath;
			// Pointing both source paths at the archive lets getApplicationLabel and
			// getApplicationIcon load resources from an APK that is not installed.
			appInfo.publicSourceDir = apkpath;
			// 得到应用程序的名字
			appName = pm.getApplicationLabel(appInfo).toString();
			// 得到应用程序的包名
			packageName = appInfo.packageName;
			// 版本的名字
			String version = info.versionName;
			// 获取图标
			icon = pm.getApplicationIcon(appInfo);
			// Banner fields are reused: label holds the package name, url the version name and
			// summary the file path.
			banner.setImage(icon);
			banner.setTitle(appName);
			banner.setLabel(packageName);
			banner.setUrl(version);
			banner.setSummary(apkpath);
		}

		return banner;
	}

	public static void deleteRecursive(Context context, File fileOrDirectory) {
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				// Children are deleted first because a directory must be empty before it can be
				// deleted.
				File[] files = fileOrDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(context, files[i]);
				}
			}
			// For a directory, this removes it once it is empty; for a file that is already gone,
			// the call just returns false.
			fileOrDirectory.delete();
		}
	}

	public static void openFile(Context context, String url) {
		File file = new File(url);

		Intent intent = new Intent();
		// NEW_TASK is required when the Context is not an Activity, for example the application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的Action属性
		intent.setAction(Intent.ACTION_VIEW);
		// 获取文件file的MIME类型
		String type = getMimeType(file);
		// 设置intent的data和Type属性。
		intent.setDataAndType(/* uri */Uri.fromFile(file), type);
		// 跳转
		context.startActivity(intent);

	}

	private static String getMimeType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		/* 如果无法直接打开，跳出列表让用户选择 */
		if (end.equals("apk")) {
		} else {
			// Every type except the APK one gets a wildcard subtype, so any app for that media
			// group can offer to open the file.
			type += "/*";
		}
		return type;
	}

	public static int getNetworkType(Context context) {

		ConnectivityManager ConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ConnMgr.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			// No active network, or one that is not connected, reports NET_NONE.
			networkType = NET_NONE;
		} else {
			String strNetworkType = info.getTypeName();
			if (strNetworkType.equalsIgnoreCase("WIFI"))// wifi
				networkType = NET_WIFI;
			else if (strNetworkType.equalsIgnoreCase("MOBILE")) {
				// A configured mobile proxy host takes priority over the 2G/3G check.
				if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
					networkType = is3GNetwork(context) ? NET_MOBILE_3G
							: NET_MOBILE_2G;
				} else
					networkType = NET_MOBILE_PROXY;
			}// mobile

		}
		// A connected network whose type name is neither WIFI nor MOBILE hits no branch, so the
		// value from the previous call is returned.
		return networkType;
	}// end of getNetworkType

	private static boolean is3GNetwork(Context context) {
		// Every case below assigns nType, so this starting value is always overwritten.
		int nType = networkType;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		int type = telephonyManager.getNetworkType();
		// UMTS, EVDO 0/A/B, HSDPA, HSUPA, HSPA, HSPA+, eHRPD and LTE count as 3G; GPRS, EDGE,
		// CDMA, 1xRTT, iDEN, unknown and any other type do not.
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			nType = NET_NONE;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			nType = NET_NONE;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			nType = NET_NONE;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			nType = NET_NONE;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			nType = NET_MOBILE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			nType = NET_NONE;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			nType = NET_NONE;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			nType = NET_MOBILE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			nType = NET_MOBILE_3G;
			break;
		default:
			nType = NET_NONE;
			break;
		}
		return nType != NET_NONE ? true : false;
	}// end of is3GNetwork

	// 获取日期
	public static int getDayOfMonth() {
		Calendar c = Calendar.getInstance();
		// Day of the month, from 1 to 31, in the default time zone.
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public static String getWeekday(long time) {
		// EEEE gives the full weekday name in the default locale; java.sql.Date is a subclass of
		// java.util.Date, so it formats like one.
		DateFormat dt = new SimpleDateFormat("EEEE"); // 星期要大写
		Date dd = new Date(time);
		return dt.format(dd);
	}

	public static String formatDateTime(long time) {
		// The 24-hour time comes first, then the year, month and day.
		DateFormat dt = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");
		Date dd = new Date(time);
		return dt.format(dd);
	}

	public static String formatDateTimeChinese(long time) {
		// Zero-padded month and day, each followed by its Chinese unit character, then the 24-hour
		// time without seconds.
		DateFormat dt = new SimpleDateFormat("MM月dd日 HH:mm");
		Date dd = new Date(time);
		return dt.format(dd);
	}

	/**
	 * 生成一个手机编号
	 */
	public static String generateId(Context context) {
		// The id is the IMEI from index 8 onward plus one random digit 0–9. A 15-digit IMEI gives
		// 7 digits + 1 = 8 characters; with no IMEI (no phone radio or no phone access) only the digit.
		String imei = getImei(context);
		String id = imei == null ? "" : imei.substring(8);
		Random ran = new Random();
		for (int i = 0; i < 1; i++) {
			id = id + ran.nextInt(10);
		}
		return id;
	}
}// end of class
