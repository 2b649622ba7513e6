/*
 * Schedules and cancels one-shot alarms that AlarmReceiver turns into notifications. Title and
 * text come from StartTimer, and package and class come from their setters. All four sit in static
 * fields that getPending copies into the broadcast intent when not null, so the setters must run
 * before StartTimer for an alarm to carry them. The notification ID is the PendingIntent request
 * code, so CancelTimer with the same ID finds the alarm, and a second StartTimer with that ID
 * replaces it.
 */
package com.example.androidplugins;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmSender {

	private static String strTitle = null;		// 表示するNotificationのタイトル文字列を保持するメンバ
	private static String strText = null;		// 表示するNotificationの本文文字列を保持するメンバ
	private static String strPackageName = null;	// 表示するNotificationがあった場合に実行されるアプリケーションのパッケージ名を保持するメンバ
	private static String strClassName = null;		// 表示するNotificationがあった場合に実行されるアプリケーションのクラス名を保持するメンバ

	/**
	 * Notificationの表示を通知するタイマーを起動する
	 * @param activity		アクティビティ
	 * @param id			通知するNotificationのID
	 * @param hour			開始時より何時間後か
	 * @param minute		開始時より何分後か
	 * @param seconds		開始時より何秒後か
	 * @param title		表示するNotificationのタイトル文字列
	 * @param text		表示するNotificationの本文文字列
	 */
	public static void StartTimer(Activity activity, int id, int hour, int minute, int seconds, String title, String text) {
		Log.d("AlarmSender", "StartTimer");
		Log.d("AlarmSender", String.valueOf(hour));
		Log.d("AlarmSender", String.valueOf(minute));
		Log.d("AlarmSender", String.valueOf(seconds));
		// 引数で指定された表示するNotification文字列を保持する
		strTitle = title;
		strText = text;

		// Offsets count from now, and Calendar.add carries overflow: from 10:00:00, adding 0 h,
		// then 90 min, then 75 s gives 11:30:00 and then 11:31:15.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.HOUR, hour);
		calendar.add(Calendar.MINUTE, minute);
		calendar.add(Calendar.SECOND, seconds);

		scheduleNotification(activity, calendar, id);
	}

	/**
	 * Notificationの表示を通知するタイマーの実行をキャンセルする
	 * @param activity	アクティビティ
	 * @param id		通知するNotificationのID
	 */
	public static void CancelTimer(Activity activity, int id) {
		// AlarmManager.cancel matches on component and request code, not extras, so rebuilding
		// with the same ID finds the alarm; a notification already shown stays where it is.
		PendingIntent pending = getPending(activity, id);
		AlarmManager manager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pending);
	}

	/**
	 * 実行されるアプリケーションのパッケージ名を保持する
	 * @param PackageName	実行されるアプリケーションのパッケージ名
	 */
	public static void SetPackageName(String PackageName) {
		strPackageName = PackageName;
	}

	/**
	 * 実行されるアプリケーションのクラス名を保持する
	 * @param ClassName		実行されるアプリケーションのクラス名
	 */
	public static void SetClassName(String ClassName) {
		strClassName = ClassName;
	}

	/**
	 * 指定した時刻にNotificationを表示するタイマーを起動する
	 * @param activity	アクティビティ
	 * @param calendar	アラームを起動する時刻
	 * @param id		通知するNotificationのID
	 */
	private static void scheduleNotification(Activity activity, Calendar calendar, int id) {
		PendingIntent pending = getPending(activity, id);

		// RTC is wall-clock time and does not wake the device, so an alarm due while it sleeps
		// goes off at the next wake-up.
		AlarmManager manager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

		// 指定した時刻に通知を飛ばすようにする
		manager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
	}

	/**
	 * Notificationを表示するインテントを取得する
	 * @param activity	アクティビティ
	 * @param id		通知するNotificationのID
	 */
	private static PendingIntent getPending(Activity activity, int id) {
		Intent intent = new Intent(activity, AlarmReceiver.class);

		intent.putExtra(AlarmReceiver.StrNotificationId, id);		// 通知するNotificationのID番号を設定する
		// Unset values are left out, so AlarmReceiver reads null and falls back to the launcher
		// activity for the tap.
		if(strPackageName != null)
		{
			// 通知時に実行されるアプリケーションのパッケージ名を設定する
			intent.putExtra(AlarmReceiver.StrNotificationPackageName, strPackageName);
		}
		if(strClassName != null)
		{
			// 通知時に実行されるアプリケーションのクラス名を設定する
			intent.putExtra(AlarmReceiver.StrNotificationClassName, strClassName);
		}
		if(strTitle != null)
		{
			// Notificationに表示する文字列を設定する
			intent.putExtra(AlarmReceiver.StrNotificationTitle, strTitle);
		}
		if(strText != null)
		{
			intent.putExtra(AlarmReceiver.StrNotificationContent, strText);
		}


		// FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent for this ID, and
		// this also happens when CancelTimer calls this method.
		return PendingIntent.getBroadcast(activity, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
