/*
 * Hands share content from Unity to ShareSupportActivity. SetShare stores the text, URL, image
 * path, hash tag and app ID in static fields. ShareSupportActivity(activity) then copies the
 * non-null ones as extras under the "ShareSupport." prefix that the activity reads back, so
 * SetShare must be called first.
 */
package com.example.androidplugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class ShareSupport {

	// 共有する文字列
	private static String strText = null;
	// 共有する文字列に付加するURL
	private static String strUrl = null;
	// 共有するテクスチャ画像のパス
	private static String strImagePath = null;
	// 共有するテクスチャ画像に付加するHashタグ
	private static String strHashTag = null;

	/**
	 * ShareSupportActivity appends ".fileprovider" to this ID to form the FileProvider authority
	 * for the image.
	 */
	private static String strApplicationId = null;

	/**
	 * SNS共有サポート機能のActivityを起動する
	 * @param activity
	 */
	public static void ShareSupportActivity(Activity activity)
	{
		final String Tag = "ShareSupport.";
		Intent intent = new Intent();
		if(strText != null && strText != "")
		{
			intent.putExtra(Tag + "Text", strText);
		}
		if(strUrl != null && strUrl != "")
		{
			intent.putExtra(Tag + "Url", strUrl);
		}
		if(strImagePath != null && strImagePath != "")
		{
			intent.putExtra(Tag + "Texture", strImagePath);
		}
		if(strHashTag != null && strHashTag != "")
		{
			intent.putExtra(Tag + "HashTag", strHashTag);
		}
		if(strApplicationId != null && strApplicationId != "")
		{
			Log.d("Macho", "ApplicationId:" + strApplicationId);
			intent.putExtra(Tag + "ApplicationId", strApplicationId);
		}
		intent.setClassName(activity, "com.example.androidplugins.ShareSupportActivity");
		activity.startActivity(intent);
	}

	/**
	 * Unityから共有する文字列などを設定する
	 * @param p_strText	共有する文字列
	 * @param p_strUrl	共有する文字列に付加するURL
	 * @param p_strTexture 共有するテクスチャ画像のパス
	 * @param p_strHashTag 共有するテクスチャ画像に付加するHashタグ
	 */
	public static void SetShare(String p_strText, String p_strUrl,
			String p_strTexture, String p_strHashTag, String p_strApplicationId)
	{
		// All five values are replaced together, so passing null clears a value set by an earlier
		// call.
		strText = p_strText;
		strUrl = p_strUrl;
		strImagePath = p_strTexture;
		strHashTag = p_strHashTag;
		strApplicationId = p_strApplicationId;
	}

}
