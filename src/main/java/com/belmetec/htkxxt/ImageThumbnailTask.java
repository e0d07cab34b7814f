/*
 * Decodes one image at a 64-pixel target width off the UI thread, keeps it as a soft reference in
 * the loader's thumbnailCache and broadcasts its pk. When decoding gives null, nothing is cached
 * or broadcast, though decodeFile may have started a download.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class ImageThumbnailTask implements Runnable {
	final ImageLoader loader;

	private final String pk;

	ImageThumbnailTask(ImageLoader loader, String pk) {
		this.loader = loader;
		this.pk = pk;
	}

	@Override
	public final void run() {
		Bitmap bitmap = this.loader.decodeFile(this.pk, 64);
		if (bitmap != null) {
			this.loader.thumbnailCache.put(pk, new SoftReference<Bitmap>(bitmap));
			final Intent i = new Intent(ContextUtil.getInstance().getString(R.string.app_notify_image_thumbnail));
			i.putExtra("pk", this.pk);
			android.support.v4.content.LocalBroadcastManager.getInstance(ContextUtil.getInstance()).sendBroadcast(i);
		}
	}
}
