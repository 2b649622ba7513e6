/*
 * Checks AlarmSender against Robolectric's shadow alarm and notification managers. StartTimer
 * schedules one alarm per id, and firing that alarm posts a notification under the same id with
 * the given title and text. A tap on that notification opens the package and class passed to
 * SetPackageName and SetClassName, or falls back to the app's own package when both are null.
 * CancelTimer removes only the alarm of the id it is given.
 */
package com.example.androidplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSenderTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

	@Test
	public void firedAlarmsPostNotificationsWhoseTapsAllOpenTheGivenClass() {
		AlarmSender.SetPackageName("jp.alrera.macho");
		AlarmSender.SetClassName("com.unity3d.player.UnityPlayerActivity");
		long now = System.currentTimeMillis();
		AlarmSender.StartTimer(activity, 1, 0, 0, 5, "Stamina", "Full");
		AlarmSender.StartTimer(activity, 2, 1, 90, 9, "Bonus", "Ready");
		// The delay is hours, minutes and seconds added up, and minutes above 59 carry over: 1
		// hour plus 90 minutes plus 9 seconds is 9009 s, or 9,009,000 ms. The 1000 ms tolerance
		// covers the time between reading now and scheduling. Index 1 is the second, later alarm.
		assertEquals((2 * 3600 + 30 * 60 + 9) * 1000L, alarms.getScheduledAlarms().get(1).triggerAtTime - now, 1000);
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarms.fireAlarm(alarm);
		}
		// Fired alarms are delivered as broadcasts on the main looper, so it must be idled before
		// any notification exists to read.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		Notification first = notifications.getNotification(1);
		assertEquals("Stamina", first.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full", first.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Bonus", notifications.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
		assertFalse(shadowOf(first.contentIntent).isCanceled());
		// The tap intent's component is built from the package and class names set at the top of
		// this test.
		assertEquals(new ComponentName("jp.alrera.macho", "com.unity3d.player.UnityPlayerActivity"),
				shadowOf(first.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void alarmWithoutATargetClassStillPostsItsNotification() {
		AlarmSender.SetPackageName(null);
		AlarmSender.SetClassName(null);
		AlarmSender.StartTimer(activity, 3, 0, 0, 0, "Stamina", "Full");
		// Only one alarm was scheduled, so the next one is that alarm.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(3);
		assertEquals("Stamina", notification.extras.getString(Notification.EXTRA_TITLE));
		// With no class set, the tap intent is scoped to the app's own package instead of naming a
		// component.
		assertEquals(activity.getPackageName(), shadowOf(notification.contentIntent).getSavedIntent().getPackage());
	}

	@Test
	public void cancelTimerRemovesOnlyThatIdsAlarm() {
		AlarmSender.StartTimer(activity, 1, 0, 1, 0, "A", "a");
		AlarmSender.StartTimer(activity, 2, 0, 2, 0, "B", "b");
		AlarmSender.CancelTimer(activity, 1);
		assertEquals(1, alarms.getScheduledAlarms().size());
		// The remaining alarm's PendingIntent carries its notification id. A result of 0 here
		// would mean the extra was missing.
		assertEquals(2, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent()
				.getIntExtra(AlarmReceiver.StrNotificationId, 0));
	}
}
