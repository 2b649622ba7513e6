package com.example.androidplugins;

import android.os.Build;

public class SystemInfoData {

	/**
	 * デバイスの機種名を取得する
	 */
	public static String GetDeviceName()
	{
		String strRet = "";
		// This is the device code name from the build, not the retail model name.
		strRet = Build.DEVICE;

		return strRet;
	}

	// デバイスのメーカー名を取得する
	public static String GetBrandName()
	{
		String strRet = "";
		strRet = Build.BRAND;

		return strRet;
	}

}
