/*
 * Shares text, a URL, a hash tag and an optional image through the system chooser and tells Unity
 * how it ended. onCreate reads the "ShareSupport." extras written by ShareSupport, and share
 * builds one ACTION_SEND intent from them. onActivityResult sends "OK" or "NG" to the MainScript
 * object's ShareResult method before finishing.
 */
package com.example.androidplugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class ShareSupportActivity extends Activity{

	private static final int REQUEST_CODE = 13579;
	private static final String BR = System.getProperty("line.separator");
	// 共有する文字列
	private String strText = null;
	// 共有する文字列に付加するURL
	private String strUrl = null;
	// 共有するテクスチャ画像のパス
	private String strImagePath = null;
	// 共有するテクスチャ画像に付加するHashタグ
	private String strHashTag = null;

	private String strApplicationId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String Tag = "ShareSupport.";

		// インテントに設定されたSNSプラグインに渡すデータを取得する
		Intent intent = getIntent();
		// Each missing extra reads as null, which share treats the same as an empty value.
		strText = intent.getStringExtra(Tag + "Text");
		strUrl = intent.getStringExtra(Tag + "Url");
		strImagePath = intent.getStringExtra(Tag + "Texture");
		strHashTag = intent.getStringExtra(Tag + "HashTag");
		strApplicationId = intent.getStringExtra(Tag + "ApplicationId");


		// 取得したデータをSNSプラグインに渡す (once: a recreated activity's chooser is still open)
		if(savedInstanceState == null)
		{
			share();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);

	}

	private void share()
	{
		Intent intent = new Intent();
		boolean isImage = false;
		intent.setAction(Intent.ACTION_SEND);

		// Any non-empty path makes this an image share sent as image/png, whatever the file's
		// actual format.
		if((strImagePath != null && !strImagePath.isEmpty()))
		{
			isImage = true;
		}
		else
		{
			isImage = false;
		}

		// 共有するコンテントのMineTypeを設定する
		intent.setType(isImage == false ? "text/plain" : "image/png");

		// 共有する文字列を設定
		String strRet = strText == null ? "" : strText;
		// e.g. text "Hi", URL "u" and tag "#t" join into "Hi", "u" and "#t" on separate lines,
		// split by the platform line separator; with no text, the first line is "u".
		if(strUrl != null && !strUrl.isEmpty())
		{
			strRet += (strRet.isEmpty() ? "" : BR) + strUrl;
		}

		if(strHashTag != null && !strHashTag.isEmpty())
		{
			strRet += (strRet.isEmpty() ? "" : BR) + strHashTag;
		}

		if(!strRet.isEmpty())
		{
			intent.putExtra(Intent.EXTRA_TEXT, strRet);
		}

		// 共有するコンテントのテクスチャ画像を設定
		if(isImage == true)
		{
			File imageFile = new File(strImagePath);
			// The image goes out as a content URI from the app's FileProvider, whose authority is
			// the app ID plus ".fileprovider". The file must lie under a path that provider
			// shares, or getUriForFile throws IllegalArgumentException.
			Uri tmpUri = FileProvider.getUriForFile(getApplicationContext(), strApplicationId + ".fileprovider", imageFile);
			intent.putExtra(Intent.EXTRA_STREAM, tmpUri);
		}

		Intent chooser = Intent.createChooser(intent, "");
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intent);
		startActivityForResult(chooser, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == REQUEST_CODE)	// 共有するSNS選択画面のアクティビティだった場合
		{
			String strRet = "";
			// Any other result, including a dismissed chooser, is reported as NG.
			if(resultCode == RESULT_OK)
			{
				// 投稿完了
				strRet = "OK";
			}
			else
			{
				// 投稿失敗
				strRet = "NG";
			}
			UnityPlayer.UnitySendMessage("MainScript", "ShareResult", strRet);
		}

		// This finishes for every request code, so the activity does not remain after the chooser
		// returns.
		finish();
	}
}
