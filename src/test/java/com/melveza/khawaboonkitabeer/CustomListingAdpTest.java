/*
 * Exercises two helpers of CustomListingAdp under Robolectric, through one adapter built over an
 * empty list and the application context that both tests share. The bitmap test compares the save
 * folder's listing before and after the call, so files left by earlier runs don't count. It then
 * reads only the header of the single new file to check its type and width. The network test
 * starts from Robolectric's default active network, then clears it through the connectivity
 * shadow.
 */
package com.melveza.khawaboonkitabeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CustomListingAdpTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final CustomListingAdp adapter = new CustomListingAdp(context, new ArrayList<>());

	/**
	 * Native graphics mode makes Bitmap and BitmapFactory work on real pixels, which the JPEG
	 * encode and the header decode below need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void savesABitmapAsJpegUnderSdcard() throws Exception {
		File folder = new File("/sdcard/khawabkitabeer/");
		// The folder may not exist before the first save; the empty array then makes every name
		// found afterwards count as added.
		Set<String> before = new HashSet<>(Arrays.asList(folder.exists() ? folder.list() : new String[0]));

		adapter.createImageFromBitmap(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));

		Set<String> added = new HashSet<>(Arrays.asList(folder.list()));
		added.removeAll(before);
		// For example, before {x.jpg} and after {x.jpg, y.jpg} leaves added = {y.jpg}, so exactly
		// one file was written.
		assertEquals(1, added.size());
		File saved = new File(folder, added.iterator().next());
		assertTrue(saved.getName().endsWith(".jpg"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Decodes bounds only, which fills outMimeType and outWidth without building a bitmap.
		size.inJustDecodeBounds = true;
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
		assertEquals("image/jpeg", size.outMimeType);
		// The width matches the 8-pixel-wide bitmap that was saved; the height is not checked.
		assertEquals(8, size.outWidth);
		// Removed so that repeated runs leave nothing behind.
		saved.delete();
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		// Robolectric's connectivity service starts with an active, connected network.
		assertTrue(adapter.isNetworkAvailable());
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the adapter must report no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(adapter.isNetworkAvailable());
	}
}
