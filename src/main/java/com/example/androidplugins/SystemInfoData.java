/*
 * Returns the device's Build.DEVICE code name and Build.BRAND string as the platform reports them.
 */
package com.example.androidplugins;

import android.os.Build;

public class SystemInfoData {

	/**
	 * デバイスの機種名を取得する
	 */
	public static String GetDeviceName()
	{
		return Build.DEVICE;
	}

	// デバイスのメーカー名を取得する
	public static String GetBrandName()
	{
		return Build.BRAND;
	}

}
