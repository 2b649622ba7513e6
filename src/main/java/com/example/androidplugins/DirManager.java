package com.example.androidplugins;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

public class DirManager {

	/**
	 * フォルダ（ディレクトリ）を作成しメディアインデックスに登録する
	 * @param context
	 * @param strDirectory
	 */
	public static boolean Exists(Context context, String strDirectory)
	{
		// False when the folder can't be made or the MediaStore insert throws.
		boolean blnRet = true;

		File dir = new File(strDirectory);
		if(!dir.exists())
		{
			blnRet = dir.mkdirs();
		}

		try {
			IndexSave(context, strDirectory);
		} catch (Exception e) {
			e.printStackTrace();
			blnRet = false;
		}

		return blnRet;
	}

	/**
	 * Androidのメディアファイルのインデックスリストに登録する
	 * @param context
	 * @param strPath 指定されたパス
	 * @throws Exception
	 */
	private static void IndexSave(Context context, String strPath) throws Exception
	{
		try {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context.getContentResolver();
			values.put(MediaStore.Images.Media.DATA,strPath);
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch(Exception e)
		{
			// Rethrown so that Exists reports false.
			throw e;
		}
	}
}
