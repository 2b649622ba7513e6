/*
 * Opens GalleryPictureActivity and passes it the Unity object and method names that receive the
 * picked image's path.
 */
package com.example.androidplugins;

import android.app.Activity;
import android.content.Intent;

public class GalleryPicture {

	/**
	 * ギャラリーを起動して選択された写真のパスを取得する
	 * @param activity
	 * @param p_strCallBackObject
	 * @param p_strCallBackFunction
	 */
	public static void GetCalleryPicture(Activity activity, String p_strCallBackObject, String p_strCallBackFunction)
	{
		Intent intent = new Intent();
		if (p_strCallBackObject != null && p_strCallBackObject != "") {
			intent.putExtra(GalleryPictureActivity.PutTagCallBackObject,
					p_strCallBackObject);
		}

		if (p_strCallBackFunction != null && p_strCallBackFunction != "") {
			intent.putExtra(GalleryPictureActivity.PutTagCallBackFunction,
					p_strCallBackFunction);
		}

		// The activity is named by a string, so renaming or moving GalleryPictureActivity means
		// changing this name too.
		intent.setClassName(activity, "com.example.androidplugins.GalleryPictureActivity");
		activity.startActivity(intent);
	}

}
