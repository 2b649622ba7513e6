/*
 * Lets the user pick an image with the system picker and reports the picked file's path to Unity.
 * onCreate keeps the callback object and method from its launch intent and starts the picker.
 * onActivityResult turns the returned URI into a path through GetPathFromUri, which for most
 * providers queries the _data column with getDataColumn. It then sends that path via
 * UnitySendMessage and finishes. A cancelled pick sends an empty string.
 */
package com.example.androidplugins;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class GalleryPictureActivity extends Activity{

	public static final String PutTagCallBackObject = "GalleryPicture.CallBackObject";
	public static final String PutTagCallBackFunction = "GalleryPicture.CallBackFunction";

	private String CallBackObject = null;
	private String CallBackFunction = null;
	/**
	 * onActivityResult only reports results that carry this code, but the activity finishes for
	 * any code.
	 */
	private static final int REQUEST_CODE = 97531;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getIntent returns the launch intent again after recreation, so these names come back
		// without being saved in the bundle.
		CallBackObject = intent.getStringExtra(PutTagCallBackObject);
		CallBackFunction = intent.getStringExtra(PutTagCallBackFunction);
		Log.d("GalleryPictureActivity", "onCreate");
		Log.d("GalleryPictureActivity", CallBackObject);
		Log.d("GalleryPictureActivity", CallBackFunction);
		// No content view is set. The picker is started right away from onCreate, once: a recreated
		// activity's picker is still open.
		if(savedInstanceState == null)
		{
			DispGallery();
		}
	}

	/**
	 * ギャラリーを起動する
	 */
	private void DispGallery()
	{
		Intent intent = new Intent();

		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/* 結果を取得して呼び出し元へ返す */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String strRet = "";
		Log.d("GalleryPictureActivity", "onActivityResult");
		Log.d("GalleryPictureActivity", "resultCode：" + String.valueOf(resultCode));
		if(requestCode == REQUEST_CODE)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				Log.d("GalleryPictureActivity", "Path ?:" + data.getData().toString());
				strRet = GetPathFromUri(getApplicationContext(), data.getData());
				Log.d("", "Path:" + strRet);
			}
			// This is sent for cancelled picks too, with strRet still empty, and the path can also
			// be empty or null when GetPathFromUri cannot resolve it.
			UnityPlayer.UnitySendMessage(CallBackObject, CallBackFunction, strRet);
		}
		finish();
	}

	/**
	 * Maps a document or media URI to a file path by its authority and returns "" for any other
	 * authority.
	 */
	private String GetPathFromUri(Context context, Uri uri)
	{
		String strRet = "";
		String strAuthority = uri.getAuthority();
		Log.d("GalleryPictureActivity", "URI:" + uri.getAuthority());
		Log.d("GalleryPictureActivity", "Path:" + uri.getPath());
		Log.d("GalleryPictureActivity", "Qyery:" + uri.getQuery());
		if (strAuthority.equals("com.android.externalstorage.documents")) {
			// The limit of 3 keeps slashes inside the ID: "/document/primary:DCIM/a.png" gives
			// "primary:DCIM/a.png", which splits into "primary" and "DCIM/a.png", so the result is
			// the external storage directory plus "/DCIM/a.png".
			String strId = uri.getPath().split("/", 3)[2];
			String[] saryId = strId.split(":");
			// The primary volume is the external storage directory; others are under /storage/.
			strRet = ("primary".equalsIgnoreCase(saryId[0]) ? Environment.getExternalStorageDirectory().getPath()
					: "/storage/" + saryId[0]) + "/" + saryId[1];
		}
		else if(strAuthority.equals("com.android.providers.downloads.documents"))
		{
			String strId = uri.getPath().split("/", 3)[2];
			// A numeric document ID, e.g. "/document/123", is looked up as 123; a "raw:" ID holds
			// the file path itself, and any other ID gives "".
			if(strId.startsWith("raw:"))
			{
				strRet = strId.substring(4);
			}
			else if(strId.matches("\\d+"))
			{
				Uri ContentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(strId));
				strRet = getDataColumn(context, ContentUri, null, null);
			}
		}
		else if(strAuthority.equals("com.android.providers.media.documents"))
		{
			Log.d("GalleryPictureActivity", "Media");
			// For example, "/document/image:42" gives "image:42"; the type before the colon is
			// dropped, and 42 is matched against _id in the external Files table.
			String strDocumentId = uri.getPath().split("/")[2];
			Log.d("GalleryPictureActivity", "Document Id:" + strDocumentId);
			String[] aryId = strDocumentId.split(":");
			Uri ContentUri = MediaStore.Files.getContentUri("external");
			String strSelection = "_id=?";
			String[] SelectionArgs = new String[] { aryId[1] };
			strRet = getDataColumn(context, ContentUri, strSelection, SelectionArgs);
		}
		else if(strAuthority.equals("media"))
		{
			// A plain media URI, e.g. content://media/external/images/media/42, holds _data itself.
			strRet = getDataColumn(context, uri, null, null);
		}

		return strRet;
	}

	/**
	 * Returns the _data value of the first row, or null when the query gives no cursor or no rows,
	 * the column is missing, or anything throws; the finally block closes the cursor even after
	 * the early return.
	 */
	public static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.MediaColumns.DATA;
		final String[] projection = { column };

		try {
			Log.d("GalleryPictureActivity", "getDataColumn");
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				Log.d("GalleryPictureActivity", "getDataColumn:" + cursor.getString(column_index));
				return cursor.getString(column_index);
			}
		}catch(Exception e)
		{
			Log.d("GalleryPictureActivity", e.toString());
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

}
