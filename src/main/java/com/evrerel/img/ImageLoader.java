/*
 * Both the cache and the three-thread pool are static, so all loaders in the process share them. A
 * cache hit sets the bitmap at once. A miss shows the placeholder, downloads on the pool, caches
 * the result and posts back to the main thread to set it.
 */
package com.evrerel.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a URL: the placeholder at once, then the downloaded image. Decoded images
 * stay in memory by URL, so a URL is downloaded once.
 */
public class ImageLoader {

	/**
	 * Synchronized because pool threads put while the main thread gets. Entries are never removed,
	 * so the map grows with every distinct URL.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Views may only be touched on the main thread, so downloaded bitmaps are handed over through
	 * this handler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImageART(final String url, int loader, final ImageView imageView) {
		// The tag tells a recycled row view which URL it shows now.
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loader);
		// Two binds of the same uncached URL before either finishes both download it; the later
		// put simply overwrites the earlier one.
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap downloaded = download(url);
				// On failure the placeholder stays and nothing is cached, so the next call for
				// that URL tries again.
				if (downloaded == null) {
					return;
				}
				memoryCache.put(url, downloaded);
				handler.post(new Runnable() {
					public void run() {
						// If the view was rebound to another URL in the meantime, its tag no
						// longer matches and this bitmap is not shown, though it stays cached.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(downloaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			// A malformed URL, an I/O error or a null url all end in the catch below as null;
			// decodeStream also returns null for data it cannot decode.
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Log.e("ImageLoader", url + ": " + e);
			return null;
		}
	}
}
