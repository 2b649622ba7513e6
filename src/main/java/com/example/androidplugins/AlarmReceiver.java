/*
 * Turns an alarm broadcast into a status-bar notification. onReceive reads the ID, title, body,
 * package and class extras that AlarmSender puts on the intent. buildNotification turns them into
 * a notification whose tap opens the named activity, or this app's launcher activity when either
 * name is missing. buildNotification also records the package in the static StrPackageName, so
 * that field follows the most recent alarm. If any step of setting up the launch intent or builder
 * throws, the error is only logged and the notification is still built from the settings made
 * before it.
 */
package com.example.androidplugins;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * AlarmSender.getPending writes each extra under these key names, so renaming one here without
	 * the other makes onReceive read null or 0 for it.
	 */
	public static final String StrNotificationPackageName = "NotificationPackageName";		// 表示するNotificationがあった場合に起動するアプリケーションのパッケージ名を保持するキー
	public static final String StrNotificationClassName = "NotificationClassName";		// 表示するNotificationがあった場合に起動するアプリケーションのクラス名を保持するキー
	public static final String StrNotificationTitle = "NotificationTitle";		// 表示するNotificationのタイトル文字列を保持するキー
	public static final String StrNotificationContent = "NotificationContent";	// 表示するNotificationの本文文字列を保持するキー
	public static final String StrNotificationId = "NotificationId";			// 表示するNotificationのID番号を保持するキー

	// 実行されるアプリケーションの保持パッケージ名
	public static String StrPackageName = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A missing ID reads as 0, and notify with an ID that is already showing replaces that
		// notification instead of adding a second one.
		int id = intent.getIntExtra(StrNotificationId, 0);
		String strContent = intent.getStringExtra(StrNotificationContent);
		String strTitle = intent.getStringExtra(StrNotificationTitle);
		String strPackage = intent.getStringExtra(StrNotificationPackageName);
		String strClassName = intent.getStringExtra(StrNotificationClassName);
		Log.d("AlarmReceiver", "onReceive");
		Log.d("AlarmReceiver", String.valueOf(id));
		Log.d("AlarmReceiver", strContent);
		Log.d("AlarmReceiver", strTitle);

		manager.notify(id, buildNotification(context, strContent, strTitle, strPackage, strClassName));
	}

	/**
	 * StrPackageName is overwritten on every call, including with null when the alarm carried no
	 * package.
	 */
	private Notification buildNotification(Context context, String content, String title, String p_strPackage, String p_strClassName) {
		Log.d("AlarmReceiver", "buildNotification");
		Log.d("AlarmReceiver", String.valueOf(p_strPackage));
		Log.d("AlarmReceiver", String.valueOf(p_strClassName));
		// 引数のアプリケーションのパッケージ名を保持する
		StrPackageName = p_strPackage;

		// The builder is created outside the try, so build() below still has a builder to use when
		// a later step throws.
		Notification.Builder builder = new Notification.Builder(context);
		try {
			// 通知された時に起動するインテント
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// The package and class come from the alarm extras, which AlarmSender adds only when
			// set; without both, the tap opens this app's launcher activity. The launch intent is the
			// same for every ID, so request code 0 with FLAG_UPDATE_CURRENT keeps one live
			// PendingIntent for every notification shown.
			intent.addCategory(Intent.CATEGORY_LAUNCHER)
					.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			if(p_strPackage != null && p_strClassName != null) {
				intent.setClassName(p_strPackage, p_strClassName);
			} else {
				intent.setPackage(context.getPackageName());
			}
			// インテントを設定する
			PendingIntent pi = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Log.d("AlarmReceiver", "New Builder");
			builder.setContentTitle(title)		// 大文字の表示内容を設定する
					.setContentText(content)	// 小文字の表示内容を設定する
					.setSmallIcon(android.R.drawable.sym_def_app_icon)		// サムネイル画像を設定する
					.setAutoCancel(true)		// 通知が消えるようにする
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)	// 音・バイブ・ライトの通知特性を適用させる
					.setContentIntent(pi);		// 通知をタップした時のインテトを設定する

			} catch(Exception e) {
				Log.d("AlarmReceiver", "例外出てんぞー");
				Log.d("AlarmReceiver", e.toString());
			}

		return builder.build();
	}

}
