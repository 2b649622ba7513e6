/*
 * Runs every plugin feature once in order, as a game would call it, and prints each result instead
 * of asserting it. The features are an alarm notification, scheduling and canceling an alarm,
 * creating and indexing a folder, a gallery pick, a share with an image, and the device names.
 * Robolectric stands in for the system wherever it would act. It fires alarms, idles the main
 * looper, builds the started activities and hands them their results. Messages sent to Unity
 * appear through the stub player's log lines.
 */
package com.example.androidplugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's C# side against the plugin, and Android's part where the system would
 * act. Not a test: it prints what each job gives. Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() throws Exception {
		// Sends all log output, including the stub player's UnitySendMessage lines, to standard
		// output so the pick and share results show up.
		ShadowLog.stream = System.out;
		Activity unity = Robolectric.setupActivity(Activity.class);

		System.out.println("== 1. schedule notification 1, the alarm fires");
		AlarmSender.SetPackageName("jp.alrera.macho");
		AlarmSender.SetClassName("com.unity3d.player.UnityPlayerActivity");
		AlarmSender.StartTimer(unity, 1, 0, 0, 5, "Stamina", "Full");
		ShadowAlarmManager alarms = shadowOf(unity.getSystemService(AlarmManager.class));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// The alarm's broadcast only runs once the main looper is idled, so notification 1 cannot
		// be read before this.
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(unity.getSystemService(NotificationManager.class)).getNotification(1);
		System.out.println("notification 1: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
				+ n.extras.getString(Notification.EXTRA_TEXT) + ", tap opens "
				+ shadowOf(n.contentIntent).getSavedIntent().getComponent());

		System.out.println("== 2. schedule notification 2, then cancel it");
		// A one-hour delay, canceled straight away, so this alarm never fires.
		AlarmSender.StartTimer(unity, 2, 1, 0, 0, "Bonus", "Ready");
		AlarmSender.CancelTimer(unity, 2);
		System.out.println("alarms left: " + alarms.getScheduledAlarms().size());

		System.out.println("== 3. make a folder and index it");
		File dir = new File(unity.getExternalFilesDir(null), "Macho/Photos");
		System.out.println("Exists: " + DirManager.Exists(unity, dir.getPath()) + ", is a folder: " + dir.isDirectory());

		System.out.println("== 4. pick a picture");
		GalleryPicture.GetCalleryPicture(unity, "Canvas", "OnPicture");
		Activity gallery = Robolectric.buildActivity(GalleryPictureActivity.class,
				shadowOf(unity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
		// The picked path reaches Unity only as a logged OnPicture message, which prints through
		// the log stream.
		shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(
				"content://com.android.externalstorage.documents/document/primary%3APictures%2FMacho%2Fcat.png")));

		System.out.println("== 5. share text, URL, hashtag and an image");
		File png = new File(unity.getExternalFilesDir(null), "shot.png");
		// Writes a few bytes so that shot.png really exists before it is shared.
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		}
		ShareSupport.SetShare("Hi", "https://example.com", png.getPath(), "#macho", "jp.alrera.macho");
		ShareSupport.ShareSupportActivity(unity);
		Activity share = Robolectric.buildActivity(ShareSupportActivity.class,
				shadowOf(unity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult chooser = shadowOf(share).getNextStartedActivityForResult();
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// Only '\n' is replaced, so the shared text prints on one line only where that is the line
		// separator.
		System.out.println("sent " + send.getType() + ": " + send.getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' ')
				+ ", stream " + send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Answering the chooser with OK makes the plugin log MainScript.ShareResult(OK).
		shadowOf(share).receiveResult(chooser.intent, Activity.RESULT_OK, null);

		System.out.println("== 6. device names");
		// Under Robolectric these print whatever device and brand values the build reports.
		System.out.println(SystemInfoData.GetDeviceName() + " / " + SystemInfoData.GetBrandName());
	}
}
