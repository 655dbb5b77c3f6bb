/*
 * Walks the app's start chain under Robolectric: each started intent becomes the next activity,
 * and the last one that did not finish is the one kept. Its window is then measured, laid out and
 * drawn at a fixed 480 by 800 pixels into a bitmap that is saved as a PNG. Native graphics mode
 * lets the views paint real pixels, so the file shows the actual drawing.
 */
package com.lannovia.notifyme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric plays Android and launches the launcher activity,
 * follows each activity that the shown one starts, prints the screen and writes
 * target/screen.png. Not a test: the normal test run does not include it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lannovia.notifyme");
		Activity shown = null;
		// Each pass builds the activity named by the last started intent, runs it through setup,
		// and the loop ends once that activity starts nothing more.
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			// An activity that finished during setup is only a step on the way, so the earlier
			// shown one stays; the first activity must not finish at once, or shown is still null
			// below.
			shown = activity.isFinishing() ? shown : activity;
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("Showing: " + shown.getClass().getSimpleName());
		View root = shown.getWindow().getDecorView();
		// Measure, layout and the bitmap all use the same 480 by 800 size, so the drawing fills
		// the bitmap exactly.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist; try-with-resources closes the stream even if
		// compress throws, and the quality of 100 has no effect on lossless PNG.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}
}
