/*
 * Runs the example activity under Robolectric and tilts the fake accelerometer to turn its
 * buttons, then clicks the shutter and follows the countdown to the flash and its fade.
 */
package com.galvelia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvelia.ui.OrientationTest;
import com.galvelia.ui.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	private static boolean turned(View view, int degrees) {
		// DrawLog rounds values, and the view rotates by minus its degree, so a 90 degree turn
		// logs "rotate -90".
		return Screen.DrawLog.of(view, view.getWidth(), view.getHeight()).contains("rotate " + -degrees);
	}

	@Test
	public void orientationTurnsButtonsAndShutterCountsDown() {
		OrientationTest.Tilt tilt = OrientationTest.accelerometer();
		ExampleActivity activity = Screen.start(ExampleActivity.class);

		// 80 degrees rounds to the right angle 90, and 200 ms gives the turn time to finish.
		tilt.to(80);
		Screen.idle(200);
		assertTrue(turned(activity.m_shutter, 90));
		assertTrue(turned(activity.m_dragButton, 90));

		activity.m_shutter.performClick();
		Screen.idle(250);
		assertEquals(View.VISIBLE, activity.m_number.getVisibility());
		assertFalse(activity.m_timer.isStopped());
		// By 3250 ms after the click the third tick has passed, so the flash shows and the timer
		// has stopped.
		Screen.idle(3000);
		assertEquals(View.VISIBLE, activity.m_flash.getVisibility());
		assertTrue(activity.m_timer.isStopped());
		Screen.idle(500);
		assertEquals(View.INVISIBLE, activity.m_flash.getVisibility());
	}
}
