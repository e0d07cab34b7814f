/*
 * Runnable that passes one image pk to ImageLoader.downloadImage on whatever thread runs it.
 */
package com.belmetec.htkxxt;

final class ImageDownloadTask implements Runnable {
	final ImageLoader loader;

	private final String pk;

	ImageDownloadTask(ImageLoader loader, String pk) {
		this.loader = loader;
		this.pk = pk;
	}

	@Override
	public final void run() {
		ImageLoader.downloadImage(this.loader, this.pk);
	}
}
