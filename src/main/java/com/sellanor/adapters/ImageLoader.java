/*
 * DisplayImage records each view's latest address in a static map and shows a bitmap from the
 * static cache at once. Otherwise it queues a download on four shared threads. The bitmap is
 * cached off the main thread and then posted through this instance's main-looper handler, which
 * sets it on the view.
 */
package com.sellanor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from their addresses. An image is downloaded off the main thread and kept, so later
 * requests for its address show it at once. A row view may be recycled for another address while its image is still
 * loading, so an image is shown only if its address is still the last one asked for that view.
 */
public class ImageLoader {

	static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	static Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Static, so every loader shares these four threads; further downloads wait in the pool's
	 * queue.
	 */
	static ExecutorService executorService = Executors.newFixedThreadPool(4);
	Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache check, so a cache hit also outranks any older download still
		// pending for this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Without this, a recycled row would keep its previous picture while the new address
		// loads.
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed download is not cached, so the next request for the address tries
				// again, and the view stays empty.
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
