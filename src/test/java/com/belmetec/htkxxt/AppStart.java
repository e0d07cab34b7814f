package com.belmetec.htkxxt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric creates the Application and the launcher activity that the
 * manifest names, against the server stand-in; the intro runs to its end, sign-in completes, and
 * a screenshot of the screen is saved. Not part of the test run (its name is not a test's).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends HtkTestCase {

	@Test
	public void start() throws Exception {
		UIMainActivity activity = launchMain().get();
		// Advances the main looper's clock by 2100 ms so the intro can run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		waitUntil(() -> AppData.getGifts().size() > 0);

		View view = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// htk.basedir roots the path; without it, the file goes under the working directory.
		File file = new File(System.getProperty("htk.basedir", "."), "target/screenshots/main.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the main screen: " + file.getAbsolutePath());
	}
}
