/*
 * Checks that GetDeviceName and GetBrandName report the device and brand values the build shadow
 * sets.
 */
package com.example.androidplugins;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoDataTest {

	@Test
	public void namesComeFromTheBuild() {
		ShadowBuild.setDevice("walleye");
		ShadowBuild.setBrand("google");
		assertEquals("walleye", SystemInfoData.GetDeviceName());
		assertEquals("google", SystemInfoData.GetBrandName());
	}
}
