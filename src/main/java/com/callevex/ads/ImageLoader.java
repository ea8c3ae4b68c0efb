/*
 * Loads a remote image into an ImageView. Each call starts a new thread that downloads the file or
 * reuses it, decodes it through ImageCache and posts the bitmap to the main thread.
 */
package com.callevex.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.callevex.util.FileDownloader;
import com.callevex.util.ImageCache;

import java.io.File;

/**
 * Fetches an image off the UI thread into the cache's "large" folder, named as ImageLoadThread
 * names it, and sets it on the view on the UI thread.
 */
public class ImageLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void load(final Context context, final ImageView view, final String url) {
		// A null or empty url starts no thread and leaves the view as it is.
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			public void run() {
				String dir = context.getCacheDir() + "/large/";
				new File(dir).mkdirs();
				// The file takes the text after the last '/'; a url with no '/' uses the whole
				// string.
				String path = dir + url.substring(url.lastIndexOf("/") + 1);
				// A file already present is reused without a request. download returns true on
				// failure, which ends the thread and leaves the view unchanged.
				if (!new File(path).isFile() && FileDownloader.download(context, url, dir)) {
					return;
				}
				final Bitmap bitmap = ImageCache.getInstance(context).getBitmap(path);
				if (bitmap != null) {
					handler.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}
}
