/*
 * Keeps process-wide state in statics: the constructor records the instance, and onCreate resets
 * the enabled flag on each process start, so isEnabled returns false until setEnabled(true) is
 * called.
 */
package com.lannovia.notifyme;

import android.app.Application;
import android.os.Parcelable;

/**
 * 
 * 应用程序 Application 类，提供一些全局变量。
 * 
 */
public class MyApplication extends Application {
	public MyApplication() {
		instance = this;
	}

	private static Parcelable parcel;
	private static boolean enabled;
	private static MyApplication instance;

	public static void setParcel(Parcelable parcel) {
		MyApplication.parcel = parcel;
	}

	public static void setEnabled(boolean enabled) {
		MyApplication.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		enabled = false;
	}
}
