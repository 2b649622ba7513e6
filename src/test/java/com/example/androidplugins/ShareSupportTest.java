/*
 * Drives the share flow. SetShare stores the text, URL, image path, hashtag and package, and
 * ShareSupportActivity(unity) starts ShareSupportActivity. That activity opens a chooser wrapping
 * an ACTION_SEND intent and reports the chooser result to MainScript.ShareResult as OK or NG. The
 * shared text is the text, URL and hashtag joined by line separators, and the text is left out
 * when it is null. An image path is shared as a content URI under "<package>.fileprovider", while
 * an empty path makes a plain-text share.
 */
package com.example.androidplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareSupportTest {
	private final Activity unity = Robolectric.setupActivity(Activity.class);

	/** Opens the share chooser as Unity does, answers it and returns the intent it offered. */
	private Intent share(String text, String texture, int resultCode, String expectedResult) {
		// The last argument becomes the prefix of the FileProvider authority seen in the stream
		// URI.
		ShareSupport.SetShare(text, "https://example.com", texture, "#macho", "jp.alrera.macho");
		ShareSupport.ShareSupportActivity(unity);
		Activity activity = Robolectric.buildActivity(ShareSupportActivity.class,
				shadowOf(unity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// Only the result code decides between OK and NG, since no data is returned.
		shadowOf(activity).receiveResult(chooser.intent, resultCode, null);
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnityPlayer");
		assertEquals("MainScript.ShareResult(" + expectedResult + ")", sent.get(sent.size() - 1).msg);
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String lines = String.join(System.lineSeparator(), "https://example.com", "#macho");
		assertEquals(text == null ? lines : text + System.lineSeparator() + lines, send.getStringExtra(Intent.EXTRA_TEXT));
		return send;
	}

	@Test
	public void sharedImageGoesThroughTheFileProvider() {
		// The file is never written, yet a content URI is still produced from its path.
		File png = new File(unity.getExternalFilesDir(null), "shot.png");
		Intent send = share("Hi", png.getPath(), Activity.RESULT_OK, "OK");
		assertEquals("image/png", send.getType());
		assertEquals(Uri.parse("content://jp.alrera.macho.fileprovider/files/shot.png"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void textOnlyShareIsPlainAndACancelIsNg() {
		// An empty texture path means no stream extra and a text/plain type.
		Intent send = share("Hi", "", Activity.RESULT_CANCELED, "NG");
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutTextTheSharedTextStartsAtTheUrl() {
		share(null, "", Activity.RESULT_OK, "OK");
	}
}
