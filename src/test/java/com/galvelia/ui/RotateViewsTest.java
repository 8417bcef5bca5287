/*
 * Tests the turning and touch views: RotateButtonView's timed turn and press image,
 * RotateViewControl's shorter-way turn under a clock moved in fixed steps, and DragButton's
 * dragging, bounds and events. Touches are built and dispatched straight to the view. The
 * DragButton sits in a RelativeLayout at margins (100, 100), and its listener and click record
 * into m_events in the order they happen.
 */
package com.galvelia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RotateViewsTest {

	private Activity m_activity = Screen.start(Activity.class);
	private List<String> m_events = new ArrayList<String>();

	private static boolean touch(View view, int action, float rawX, float rawY) {
		// Down time and event time are the same, and the coordinates are sent as given, with no
		// meta state.
		long now = SystemClock.uptimeMillis();
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, rawY, 0));
	}

	private View.OnClickListener clicks() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_events.add("click");
			}
		};
	}

	@Test
	public void imageTurnsToDegreeAt540DegreesPerSecondAboutCentre() {
		RotateButtonView view = new RotateButtonView(m_activity, null);
		view.setImageResource(android.R.drawable.ic_menu_camera);
		Screen.show(m_activity, view);
		int cx = view.getWidth() / 2;
		int cy = view.getHeight() / 2;

		view.setDegree(90);
		// At 540 degrees a second, 100 ms turns 54 degrees, logged negated because the view
		// rotates by minus its degree; by 200 ms the turn has reached 90.
		Screen.idle(100);
		List<String> calls = Screen.DrawLog.of(view, view.getWidth(), view.getHeight());
		assertEquals(Arrays.asList("translate " + cx + " " + cy, "rotate -54", "translate -" + cx + " -" + cy),
				calls.subList(0, 3));
		Screen.idle(100);
		assertTrue(Screen.DrawLog.of(view, view.getWidth(), view.getHeight()).contains("rotate -90"));
	}

	@Test
	public void rotationTakesTheShorterWayAcrossZero() {
		View view = new View(m_activity);
		RotateViewControl control = new RotateViewControl(view);
		// a half turn goes clockwise
		assertEquals(180, control.getShortDistance(180, 0));

		// 0 to 350 turns back through 355, and on to 10 forward through 0
		control.setDegree(350);
		// Robolectric's SystemClock.sleep moves the fake clock by exactly this, so 10 ms turns 5.4
		// degrees, 5 as an int: from 0 back to 355.
		SystemClock.sleep(10);
		control.checkAnimationProgress();
		assertEquals(355, control.getDegreeCurrent());
		SystemClock.sleep(100);
		control.checkAnimationProgress();
		// 100 ms would carry the turn far past 350, so it stops at the target.
		assertEquals(350, control.getDegreeCurrent());
		// 370 is reached as 10: 20 ms turns 10.8 degrees, from 350 to 0, and the next 100 ms ends
		// at 10.
		control.setDegree(370);
		SystemClock.sleep(20);
		control.checkAnimationProgress();
		assertEquals(0, control.getDegreeCurrent());
		SystemClock.sleep(100);
		control.checkAnimationProgress();
		assertEquals(10, control.getDegreeCurrent());
	}

	@Test
	public void buttonShowsPressImageWhileTouchedAndStillClicks() {
		RotateButtonView view = new RotateButtonView(m_activity, null);
		view.setButtonImage(android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery);
		view.setOnClickListener(clicks());
		Screen.show(m_activity, view);

		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(android.R.drawable.ic_menu_gallery, Screen.imageOf(view));
		touch(view, MotionEvent.ACTION_UP, 10, 10);
		Screen.idle(10);
		// After up, the first image is back and the click was still delivered.
		assertEquals(android.R.drawable.ic_menu_camera, Screen.imageOf(view));
		assertEquals(Arrays.asList("click"), m_events);
	}

	private DragButton dragButton() {
		DragButton view = new DragButton(m_activity, null);
		view.setImages(android.R.drawable.btn_star_big_off, android.R.drawable.btn_star_big_on,
				android.R.drawable.star_big_on);
		view.registerDragButtonMoveListener(new DragButton.DragButtonMoveListener() {
			@Override
			public void onDragButtonDown() {
				m_events.add("down");
			}

			@Override
			public void onDragButtonMoved(View v, int x, int y, boolean isPressed) {
				m_events.add("moved " + x + " " + y + " " + isPressed);
			}

			@Override
			public void onDragButtonUp() {
				m_events.add("up");
			}
		});
		view.setOnClickListener(clicks());
		RelativeLayout layout = Screen.show(m_activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
		params.leftMargin = 100;
		params.topMargin = 100;
		// At margins (100, 100) and 100 by 100, the button's centre is at (150, 150), where the
		// tests touch it.
		layout.addView(view, params);
		Screen.idle(20);
		return view;
	}

	private static int leftMargin(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
	}

	private static int topMargin(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
	}

	@Test
	public void dragButtonFollowsFingerAndReturnsOnRelease() {
		DragButton view = dragButton();
		view.setCheck(true);
		// Checked, it shows the third image; pressed, the second; unchecked, the first.
		assertEquals(android.R.drawable.star_big_on, Screen.imageOf(view));

		touch(view, MotionEvent.ACTION_DOWN, 150, 150);
		assertEquals(android.R.drawable.btn_star_big_on, Screen.imageOf(view));
		// the finger at raw (200, 180) puts the button's centre there
		touch(view, MotionEvent.ACTION_MOVE, 200, 180);
		// The centre at (200, 180) less half the 100 px size gives margins 150 and 130.
		assertEquals(150, leftMargin(view));
		assertEquals(130, topMargin(view));
		touch(view, MotionEvent.ACTION_UP, 200, 180);
		assertEquals(100, leftMargin(view));
		assertEquals(100, topMargin(view));
		assertEquals(android.R.drawable.star_big_on, Screen.imageOf(view));
		// Release sends up, then a move back to the start margins with isPressed false, then the
		// click.
		assertEquals(Arrays.asList("down", "moved 150 130 true", "up", "moved 100 100 false", "click"), m_events);

		view.setCheck(false);
		assertEquals(android.R.drawable.btn_star_big_off, Screen.imageOf(view));
	}

	@Test
	public void dragButtonKeepsToBoundRectAndPreventedSides() {
		DragButton view = dragButton();
		// The bound is taken relative to the starting margins, 50 px each way.
		view.setMovingBound(new Rect(-50, -50, 50, 50));
		view.setPrevent(true, false, true, false);
		touch(view, MotionEvent.ACTION_DOWN, 150, 150);

		// 60 to the right is past the prevented right side: only the vertical move is made
		touch(view, MotionEvent.ACTION_MOVE, 210, 190);
		// Of a move 60 px right and 40 px down only the 40 is kept: top goes from 100 to 140, and
		// left stays 100.
		assertEquals(100, leftMargin(view));
		assertEquals(140, topMargin(view));
		// 30 to the left is within the bound
		touch(view, MotionEvent.ACTION_MOVE, 120, 150);
		// At (120, 150) the finger puts the centre 30 px left of its start, so left is 70.
		assertEquals(70, leftMargin(view));
		// above the bound rect's top inset the whole move is dropped: no layout, no notice
		m_events.clear();
		// A centre at y -10 means a top margin of -60, 160 above the start and past the bound's
		// -50.
		touch(view, MotionEvent.ACTION_MOVE, 120, -10);
		assertEquals(Arrays.asList(), m_events);
	}
}
