/*
 * Steps an ImageAnimationView through three images on the paused frame clock, checking which
 * resource shows at each point, and checks dp to pixel scaling.
 */
package com.galvelia.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageAnimationViewTest {

	private static final int A = android.R.drawable.ic_media_play;
	private static final int B = android.R.drawable.ic_media_pause;
	private static final int C = android.R.drawable.ic_media_next;

	@Test
	public void stepsThroughImagesAndHoldsFirstAfterLast() {
		Activity activity = Screen.start(Activity.class);
		ImageAnimationView view = new ImageAnimationView(activity, null);
		view.addImageResource(A);
		view.addImageResource(B);
		view.addImageResource(C);
		view.setDelay(200);
		view.setRepeatDelay(1000);
		Screen.show(activity, view);

		// After show's 20 ms and 300 more, one 200 ms step has moved A to B; two more steps give
		// C, then A.
		Screen.idle(300);
		assertEquals(B, Screen.imageOf(view));
		Screen.idle(200);
		assertEquals(C, Screen.imageOf(view));
		// after the last, the first holds for the repeat delay
		Screen.idle(200);
		assertEquals(A, Screen.imageOf(view));
		// A stays for the 1000 ms repeat delay, so 900 ms later it still shows, and 300 ms after
		// that B is back.
		Screen.idle(900);
		assertEquals(A, Screen.imageOf(view));
		Screen.idle(300);
		assertEquals(B, Screen.imageOf(view));

		// hide goes back to the first image at once and stops stepping.
		view.hide();
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertEquals(A, Screen.imageOf(view));
		Screen.idle(1000);
		assertEquals(A, Screen.imageOf(view));

		view.show();
		assertEquals(View.VISIBLE, view.getVisibility());
		Screen.idle(300);
		assertEquals(B, Screen.imageOf(view));
	}

	@Test
	public void dpScalesByDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.density = 2.0f;
		// 10 dp at density 2 is 20 px.
		assertEquals(20f, DP.dpToPixel(metrics, 10), 0);
	}
}
