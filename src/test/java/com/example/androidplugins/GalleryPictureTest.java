/*
 * Drives the gallery pick flow the way Unity would. GetCalleryPicture starts
 * GalleryPictureActivity, which opens an ACTION_GET_CONTENT picker for images, turns the returned
 * URI into a file path and passes it to UnitySendMessage. The stub player logs that call under the
 * "UnityPlayer" tag, so each pick's outcome is the newest log line. The cases cover media
 * documents and plain media URIs, primary and SD-card storage documents, raw download documents,
 * and a cancel, which sends an empty path.
 */
package com.example.androidplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalleryPictureTest {
	private final Activity unity = Robolectric.setupActivity(Activity.class);

	/** Answers the picker that GetCalleryPicture opens and returns what Unity received. */
	private String pick(int resultCode, String documentUri) {
		GalleryPicture.GetCalleryPicture(unity, "Canvas", "OnPicture");
		// The intent Unity's activity started is reused to build GalleryPictureActivity, so the
		// game object and method names it carries reach the activity.
		Activity gallery = Robolectric.buildActivity(GalleryPictureActivity.class,
				shadowOf(unity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());
		shadowOf(gallery).receiveResult(picker.intent, resultCode,
				documentUri == null ? null : new Intent().setData(Uri.parse(documentUri)));
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnityPlayer");
		// Logs pile up across calls within a test, so only the last entry belongs to this pick.
		return sent.get(sent.size() - 1).msg;
	}

	@Test
	public void pickedMediaDocumentOrMediaUriSendsItsFilePath() {
		// The fake provider assigns a _data file path on insert, and the test reads it back to
		// learn the path it should expect.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "cat.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri image = unity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = unity.getContentResolver().query(image, new String[] {"_data"}, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		assertTrue(path.contains("/Pictures/cat"));

		assertEquals("Canvas.OnPicture(" + path + ")", pick(Activity.RESULT_OK,
				"content://com.android.providers.media.documents/document/image%3A" + image.getLastPathSegment()));
		assertEquals("Canvas.OnPicture(" + path + ")", pick(Activity.RESULT_OK, image.toString()));
	}

	@Test
	public void pickedStorageOrRawDownloadDocumentSendsItsWholePath() {
		// "primary:Pictures/Macho/cat.png" resolves against the external storage root.
		assertEquals("Canvas.OnPicture(" + Environment.getExternalStorageDirectory() + "/Pictures/Macho/cat.png)",
				pick(Activity.RESULT_OK, "content://com.android.externalstorage.documents/document/primary%3APictures%2FMacho%2Fcat.png"));
		// A volume id other than primary becomes /storage/<volume>/ followed by the relative path.
		assertEquals("Canvas.OnPicture(/storage/1A2B-3C4D/DCIM/cat.png)", pick(Activity.RESULT_OK,
				"content://com.android.externalstorage.documents/document/1A2B-3C4D%3ADCIM%2Fcat.png"));
		// A raw: document id already holds the absolute path, and that path is sent as it is.
		assertEquals("Canvas.OnPicture(/storage/emulated/0/Download/cat.png)", pick(Activity.RESULT_OK,
				"content://com.android.providers.downloads.documents/document/raw%3A%2Fstorage%2Femulated%2F0%2FDownload%2Fcat.png"));
	}

	@Test
	public void cancelSendsEmptyPath() {
		assertEquals("Canvas.OnPicture()", pick(Activity.RESULT_CANCELED, null));
	}
}
