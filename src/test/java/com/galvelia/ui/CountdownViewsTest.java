/*
 * Tests the countdown views and TimerHandler in a started activity, advancing the paused frame
 * clock with Screen.idle and reading what is drawn through Screen.DrawLog. Number, sweep and flash
 * are checked for visibility at set times, and the background and number for the exact canvas
 * calls logged.
 */
package com.galvelia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewsTest {

	/**
	 * JUnit makes a new test object for each test, so each test starts its own activity.
	 */
	private Activity m_activity = Screen.start(Activity.class);

	@Test
	public void backgroundDrawsCrossAndTwoCircles() {
		CountdownBackgroundView view = new CountdownBackgroundView(m_activity, null);
		Screen.show(m_activity, view);

		// On 600 by 900 the centre is (300, 450): the lines cross there from edge to edge, and
		// both circles are centred there.
		assertEquals(Arrays.asList("line 300 0 300 900", "line 0 450 600 450", "circle 300 450 200",
				"circle 300 450 240"), Screen.DrawLog.of(view, 600, 900));
	}

	@Test
	public void numberShowsDuringFadeAndDrawsCentredAndTurned() {
		CountdownNumberView view = new CountdownNumberView(m_activity, null);
		view.addNumberImage(android.R.drawable.ic_media_play);
		view.addNumberImage(android.R.drawable.sym_def_app_icon);
		Screen.show(m_activity, view);
		view.setDegree(90);

		// Number 1 picks the second image added, index 1; the view stays invisible until its fade
		// brings it in.
		view.startCountdownAnimation(1);
		assertEquals(View.INVISIBLE, view.getVisibility());
		Screen.idle(260);
		assertEquals(View.VISIBLE, view.getVisibility());
		// A 100 by 100 bitmap centred in 400 by 400 sits at (150, 150), and the turn about (200,
		// 200) logs as translate, rotate, translate.
		assertEquals(Arrays.asList("translate 200 200", "rotate -90", "translate -200 -200", "bitmap 100x100 150 150"),
				Screen.DrawLog.of(view, 400, 400));
		Screen.idle(300);
		assertEquals(View.INVISIBLE, view.getVisibility());

		// a number outside the list starts nothing and keeps the image
		Object image = view.m_currentImage;
		// With two images only 0 and 1 are valid, so 2 and -1 are ignored.
		view.startCountdownAnimation(2);
		view.startCountdownAnimation(-1);
		assertNull(view.getAnimation());
		assertSame(image, view.m_currentImage);
	}

	@Test
	public void sweepGrowsFromTwelveOClockAndHoldsWhileInvisible() {
		CountdownSweepView view = new CountdownSweepView(m_activity, null);
		Screen.show(m_activity, view);

		view.startAnimation();
		Screen.idle(500);
		float angle = view.m_currentAngle;
		// After 500 ms the sweep is past a quarter of the circle but short of three quarters.
		assertTrue(angle > 90 && angle < 270);
		// Start angle -90 is twelve o'clock, since Canvas angles run clockwise from three o'clock;
		// the sweep is the current angle, rounded.
		assertEquals("arc -90 " + Math.round(angle), Screen.DrawLog.of(view, 300, 400).get(0));

		view.setVisibility(View.INVISIBLE);
		Screen.idle(200);
		// While the view is invisible the angle does not advance.
		assertEquals(angle, view.m_currentAngle, 0);

		view.setVisibility(View.VISIBLE);
		Screen.idle(1000);
		assertEquals(360, view.m_currentAngle, 0);
	}

	@Test
	public void flashShowsThenHidesWhenFadedOut() {
		TakePictureEffectView view = new TakePictureEffectView(m_activity, null);
		Screen.show(m_activity, view);

		view.startAnimation();
		Screen.idle(100);
		// halfway through the fade-in the flash is drawn part transparent
		Transformation now = new Transformation();
		// Reads the animation's alpha at the current animation time rather than from a drawn
		// frame.
		view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), now);
		assertTrue(now.getAlpha() < 0.5f);
		Screen.idle(200);
		assertEquals(View.VISIBLE, view.getVisibility());
		Screen.idle(300);
		assertEquals(View.INVISIBLE, view.getVisibility());
	}

	@Test
	public void timerCountsSecondsUntilStopped() {
		final List<Integer> seconds = new ArrayList<Integer>();
		// Deregistered before start, so it must never add anything; a negative value would show
		// that it did.
		TimerHandler.TimerChangeListener gone = new TimerHandler.TimerChangeListener() {
			@Override
			public void onTimerChange(int second) {
				seconds.add(-second);
			}
		};
		TimerHandler timer = new TimerHandler();
		timer.registerTimerChangeListener(new TimerHandler.TimerChangeListener() {
			@Override
			public void onTimerChange(int second) {
				seconds.add(second);
			}
		});
		timer.registerTimerChangeListener(gone);
		timer.deregisterTimerChangeListener(gone);

		timer.start(7);
		Screen.idle(3500);
		// start(7) still counts from 1, one tick a second: three ticks in 3.5 s.
		assertEquals(Arrays.asList(1, 2, 3), seconds);

		timer.stop();
		assertTrue(timer.isStopped());
		Screen.idle(3000);
		assertEquals(Arrays.asList(1, 2, 3), seconds);

		// started again while a tick is pending, it counts once a second from 1
		timer.start(7);
		Screen.idle(500);
		timer.start(7);
		Screen.idle(2200);
		assertEquals(Arrays.asList(1, 2, 3, 1, 2), seconds);
	}
}
