/*
 * Fetches images by pk into the app's private files and decodes them as screen-wide bitmaps or
 * small thumbnails. preload starts a download thread unless the pk is empty, already listed in
 * loadingUrls or already on disk. The download lists the pk while it runs and broadcasts it once
 * the file is written. When decodeFile finds nothing usable and the network is up, it calls
 * preload so that a later call can succeed.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public enum ImageLoader {
	INSTANCE;

	// Both are shared by the UI thread and the download and thumbnail threads.
	List loadingUrls = Collections.synchronizedList(new ArrayList());

	Map thumbnailCache;
	private Bitmap loadingBitmap;
	private final int screenWidth;

	private ImageLoader() {
		DisplayMetrics metrics = new DisplayMetrics();
		Context context = ContextUtil.getInstance();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading);
		this.thumbnailCache = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Doubles the sample size while half the source width divided by it stays at or above the
	 * target. For example, width 1000 with target 64 gives 500/1, 500/2 and 500/4, all at least
	 * 64; 500/8 = 62 stops the loop, giving 8 and a 125-pixel-wide decode. A source no wider than
	 * the target gives 1.
	 */
	private static int calculateSampleSize(BitmapFactory.Options op, int targetWidth) {
		int sampleSize = 1;
		int matchWidth = op.outWidth;
		if (matchWidth > targetWidth) {
			matchWidth /= 2;
			while (matchWidth / sampleSize >= targetWidth)
				sampleSize *= 2;
		}
		return sampleSize;
	}

	/**
	 * The pk doubles as the local file name and is appended to the base URL from the HtkSettings
	 * preferences. Gzip-encoded bodies are unpacked while copying, and listeners get the pk in the
	 * "pk" extra. The pk leaves loadingUrls after success or after a caught exception, so preload
	 * may try it again.
	 */
	static void downloadImage(ImageLoader loader, String pk) {
		loader.loadingUrls.add(pk);

		InputStream is = null;
		HttpURLConnection conn = null;

		Context context = ContextUtil.getInstance();
		File file = context.getFileStreamPath(pk);

		try {
			URL url = new URL(context.getSharedPreferences("HtkSettings", Context.MODE_PRIVATE).getString("imageUrl", "http://img.server.example/") + pk);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			is = conn.getInputStream();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try {
					if (file.exists()) {
						file.delete();
					}

					FileOutputStream os = ContextUtil.getInstance().openFileOutput(pk, Context.MODE_PRIVATE);

					String encoding = conn.getContentEncoding();
					int readBytes = 0;
					byte[] buf = new byte[2048];
					if (encoding != null && "gzip".equals(encoding)) { // 使用gzip编码
						GZIPInputStream gis = new GZIPInputStream(is);
						while ((readBytes = gis.read(buf)) != -1) {
							os.write(buf, 0, readBytes);
						}
						gis.close();
					} else {
						while ((readBytes = is.read(buf)) != -1) {
							os.write(buf, 0, readBytes);
						}
					}

					os.close();

					Intent intent = new Intent(ContextUtil.getInstance().getString(R.string.app_notify_image));
					intent.putExtra("pk", pk);
					android.support.v4.content.LocalBroadcastManager.getInstance(ContextUtil.getInstance()).sendBroadcast(intent);

				} catch (Exception e) {
					e.printStackTrace();
					// A partial file would count as loaded, so it is removed for the next preload.
					file.delete();
				}
			}

			if (is != null)
				is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		loader.loadingUrls.remove(pk);
	}

	/**
	 * The first decode only fills op with the bounds, which are used to pick a sample size; the
	 * second decode reads the pixels. An existing file that won't decode is deleted, so preload no
	 * longer treats it as present.
	 */
	Bitmap decodeFile(String pk, int width) {
		Bitmap bmp = null;

		Context context = ContextUtil.getInstance();
		File file = context.getFileStreamPath(pk);
		try {
			if (file.exists()) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;

				FileInputStream fis = ContextUtil.getInstance().openFileInput(pk);
				bmp = BitmapFactory.decodeStream(fis, null, op);
				fis.close();

				op.inSampleSize = calculateSampleSize(op, width);
				op.inJustDecodeBounds = false;

				fis = ContextUtil.getInstance().openFileInput(pk);
				bmp = BitmapFactory.decodeStream(fis, null, op);
				fis.close();

				if (bmp == null) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also reached when no file existed, so the caller gets null now while the download runs
		// in the background.
		if (bmp == null && NetworkUtil.isNetworkAvailable()) {
			preload(pk);
		}

		return bmp;
	}

	public final Bitmap getBitmap(String pk) {
		return (pk == null || "".equals(pk)) ? null : decodeFile(pk, screenWidth);
	}

	/**
	 * Returns the cached thumbnail while its soft reference still holds. Otherwise it starts a
	 * decode thread and returns the loading placeholder until the thumbnail broadcast arrives. A
	 * null or empty pk gives null.
	 */
	public final Bitmap getThumbnail(String pk) {
		Bitmap bmp = null;
		if (pk != null && !"".equals(pk)) {
			if (this.thumbnailCache.containsKey(pk)) {
				SoftReference ref = (SoftReference) this.thumbnailCache.get(pk);
				if (ref != null) {
					bmp = (Bitmap) ref.get();
					if (bmp != null) {
						return bmp;
					}
				}
			}

			new Thread(new ImageThumbnailTask(this, pk)).start();
			bmp = this.loadingBitmap;
		}
		return bmp;
	}

	public final void preload(String pk) {
		if (!(pk != null && !"".equals(pk))) return;
		
		if (loadingUrls.contains(pk)) return;
		
		Context context = ContextUtil.getInstance();
		File file = context.getFileStreamPath(pk);
		if (file.exists()) return;
		
		new Thread(new ImageDownloadTask(this, pk)).start();
	}
}
