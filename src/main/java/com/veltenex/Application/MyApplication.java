package com.veltenex.Application;

import android.app.Application;

import com.veltenex.net.VolleyHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app: sets up the shared request queue, holds the screen size that EnterActivity measures
 * and the executor the downloads run on.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private final Executor executor = Executors.newCachedThreadPool();
	private int screenWidth;
	private int screenHeight;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		VolleyHolder.init(this);
	}

	/** Each download holds a thread of its own until it ends, paused or not. */
	public Executor getExecutor() {
		return executor;
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
