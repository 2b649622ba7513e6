/*
 * Checks that DirManager.Exists creates every missing folder in a path and then inserts that path
 * into the MediaStore images table. The boolean it returns tracks that insert, but the folders are
 * made either way.
 */
package com.example.androidplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class DirManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Two levels deep under the app's external files folder, so both levels have to be created.
	 */
	private final File dir = new File(app.getExternalFilesDir(null), "Macho/Photos");

	@Test
	public void existsMakesTheFoldersAndIndexesThePath() {
		assertTrue(DirManager.Exists(app, dir.getPath()));
		assertTrue(dir.isDirectory());
		// With no provider registered, the shadow resolver only records the insert, so the test
		// can read back the URI and values Exists sent.
		ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(dir.getPath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void existsIsFalseWhenTheMediaIndexRefusesThePath() {
		// Registering the fake media provider replaces that recording with a real insert into the
		// fake provider, and Exists then reports false.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		assertFalse(DirManager.Exists(app, dir.getPath()));
		// The folder is still created even though the index step failed.
		assertTrue(dir.isDirectory());
	}
}
