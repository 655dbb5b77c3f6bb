package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update check, which no registry serves: there is no update server, so no
 * update is ever found.
 */
public class UmengUpdateAgent {
	/**
	 * The flag is ignored here, while Umeng's agent limits update checks to Wi-Fi when it is true.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
