/*
 * Logs the device model, OS release and app version once, when constructed, under the
 * CCAndroidInfo tag; if the package lookup fails, the version part is left blank.
 */
package org.cocos2dx.cpp;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * Logs the device's model, its Android version and the app's version name.
 */
public class CCAndroidInfo {
	private static final String TAG = "CCAndroidInfo";

	public CCAndroidInfo(AppActivity activity) {
		String versionName = "";
		try {
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "No package info", e);
		}
		Log.i(TAG, "Model: " + Build.MODEL + ", Android: " + Build.VERSION.RELEASE + ", version: " + versionName);
	}
}
