/*
 * Test helpers around Robolectric. start pauses the frame clock and builds a fully set-up
 * activity, and show lays views out on its screen. idle moves the main looper's clock on in small
 * steps so that frames and animations fall due in order, and imageOf reads which resource an
 * ImageView shows. DrawLog is a Canvas that keeps one line of text for each recorded drawing call,
 * for tests to compare.
 */
package com.galvelia.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: an app's screen under Robolectric, whose frames follow the idled clock, and a Canvas
 * that logs what a view draws.
 */
public class Screen {

	public static <T extends Activity> T start(Class<T> activityClass) {
		// frames come only as the test idles the clock, so animations run in their own time
		ShadowChoreographer.setPaused(true);
		// setup takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(activityClass).setup().get();
	}

	/** the activity's screen: a RelativeLayout that holds the views, each filling it, laid out */
	public static RelativeLayout show(Activity activity, View... views) {
		RelativeLayout layout = new RelativeLayout(activity);
		for (View view : views) {
			layout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		activity.setContentView(layout);
		// 20 ms lets layout and a first frame run before the caller reads sizes.
		idle(20);
		return layout;
	}

	/** runs the main looper for ms, a few ms at a time, so that each frame comes in its time */
	public static void idle(long ms) {
		// Runs what is already due before any time passes.
		ShadowLooper.idleMainLooper();
		for (long step = 0; step < ms; step += 5) {
			// Each step is at most 5 ms, so idle(12) moves 5, 5, then 2.
			ShadowLooper.idleMainLooper(Math.min(5, ms - step), TimeUnit.MILLISECONDS);
		}
	}

	/** the resource id of the image that the view shows */
	public static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	public static class DrawLog extends Canvas {
		public List<String> calls = new ArrayList<String>();

		public DrawLog(int width, int height) {
			// Backed by a bitmap of the given size so that the canvas has that width and height;
			// calls not overridden below still draw but are not logged.
			super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		/** what the view draws on this canvas */
		public static List<String> of(View view, int width, int height) {
			DrawLog log = new DrawLog(width, height);
			view.draw(log);
			return log.calls;
		}

		private void add(String name, float... values) {
			StringBuilder call = new StringBuilder(name);
			for (float value : values) {
				// Values are rounded to whole numbers, so -53.9 logs as -54 and tests can compare
				// exact text.
				call.append(' ').append(Math.round(value));
			}
			calls.add(call.toString());
		}

		@Override
		public void translate(float dx, float dy) {
			add("translate", dx, dy);
		}

		@Override
		public void rotate(float degrees) {
			// The three-argument rotate arrives here between two translate calls, as the tests'
			// expected logs show.
			add("rotate", degrees);
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			add("line", startX, startY, stopX, stopY);
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			add("circle", cx, cy, radius);
		}

		@Override
		public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
			add("arc", startAngle, sweepAngle);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight(), left, top);
		}
	}
}
