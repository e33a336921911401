/*
 * Runs ImageLoader against the server that StandInServer.start() brings up before each test, and
 * reads the result off the view's drawable. Because memoryCache is static, assertSame against its
 * entry shows the view holds the very bitmap that was cached.
 */
package com.sellanor.adapters;

import static com.sellanor.views.Host.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	static final String SPORT = "http://schedule-service.example/images/sport.png";
	static final String MUSIC = "http://schedule-service.example/images/music.png";
	static final String KIDS = "http://channels-server.example/images/kids.png";
	ImageLoader loader;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		loader = new ImageLoader(RuntimeEnvironment.getApplication());
	}

	static Bitmap shown(ImageView view) {
		// Null while the view has no drawable, as after DisplayImage clears it for an uncached
		// address.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void showsTheImageFromItsAddress() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		loader.DisplayImage(SPORT, view);
		waitFor(() -> shown(view) != null);
		assertSame(ImageLoader.memoryCache.get(SPORT), shown(view));
	}

	@Test
	public void aRecycledViewKeepsItsLatestImage() throws Exception {
		ImageView other = new ImageView(RuntimeEnvironment.getApplication());
		// Loading MUSIC here first makes it a cache hit for the recycled view below.
		loader.DisplayImage(MUSIC, other);
		waitFor(() -> shown(other) != null);

		ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
		// KIDS is queued for download, then MUSIC is served from the cache at once and becomes the
		// view's latest address. When the KIDS download finishes, its post finds a different
		// address for this view and leaves the view alone.
		loader.DisplayImage(KIDS, recycled);
		loader.DisplayImage(MUSIC, recycled);
		waitFor(() -> ImageLoader.memoryCache.containsKey(KIDS));
		Thread.sleep(100); // lets the late image's post reach the main looper
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(ImageLoader.memoryCache.get(MUSIC), shown(recycled));
	}
}
