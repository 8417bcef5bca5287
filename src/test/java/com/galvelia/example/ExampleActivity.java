/*
 * Builds a full-screen self-timer camera layout in code and wires its views to a TimerHandler and
 * to the application's OrientationChangeNotifier. A shutter click shows the first number and the
 * sweep, then starts the timer. Each timer tick shows the next lower number until COUNTDOWN ticks
 * have passed, when the timer stops and the flash plays. Orientation changes turn the shutter,
 * drag button and number by the rounded right angle. The listeners registered in onCreate are
 * dropped, and the timer stopped, in onDestroy.
 */
package com.galvelia.example;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvelia.ui.CountdownBackgroundView;
import com.galvelia.ui.CountdownNumberView;
import com.galvelia.ui.CountdownSweepView;
import com.galvelia.ui.DragButton;
import com.galvelia.ui.OrientationChangeApplication;
import com.galvelia.ui.OrientationChangeNotifier;
import com.galvelia.ui.RotateButtonView;
import com.galvelia.ui.TakePictureEffectView;
import com.galvelia.ui.TimerHandler;

/**
 * An app's camera screen with a self-timer: the shutter starts a countdown of COUNTDOWN seconds,
 * then the screen flashes as the picture is taken. Every view turns with the phone.
 */
public class ExampleActivity extends Activity implements OrientationChangeNotifier.OrientationChangeListener,
		TimerHandler.TimerChangeListener {

	/**
	 * Seconds counted before the flash, and also the index of the first number image shown, so at
	 * least COUNTDOWN + 1 images must be added.
	 */
	public static final int COUNTDOWN = 3;

	public CountdownSweepView m_sweep;
	public CountdownNumberView m_number;
	public TakePictureEffectView m_flash;
	public RotateButtonView m_shutter;
	public DragButton m_dragButton;
	public TimerHandler m_timer = new TimerHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout screen = new RelativeLayout(this);
		screen.addView(new CountdownBackgroundView(this, null), fill());
		m_sweep = new CountdownSweepView(this, null);
		screen.addView(m_sweep, fill());
		m_number = new CountdownNumberView(this, null);
		// image n is the number n
		m_number.addNumberImage(android.R.drawable.ic_menu_close_clear_cancel);
		m_number.addNumberImage(android.R.drawable.ic_media_play);
		m_number.addNumberImage(android.R.drawable.ic_media_ff);
		m_number.addNumberImage(android.R.drawable.ic_media_next);
		screen.addView(m_number, fill());

		m_shutter = new RotateButtonView(this, null);
		m_shutter.setImageResource(android.R.drawable.ic_menu_camera);
		m_shutter.setButtonImage(android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery);
		m_shutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click starts at the full count: number COUNTDOWN shows, the sweep restarts
				// and the timer begins, with its first tick a second later.
				m_number.startCountdownAnimation(COUNTDOWN);
				m_sweep.startAnimation();
				m_timer.start(0);
			}
		});
		RelativeLayout.LayoutParams shutterParams = new RelativeLayout.LayoutParams(160, 160);
		shutterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shutterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		screen.addView(m_shutter, shutterParams);

		// a switch that slides sideways only, within 200 px of where it starts
		m_dragButton = new DragButton(this, null);
		m_dragButton.setImages(android.R.drawable.btn_star_big_off, android.R.drawable.btn_star_big_on,
				android.R.drawable.star_big_on);
		m_dragButton.setCheck(false);
		m_dragButton.setMovingBound(new Rect(-200, 0, 200, 0));
		m_dragButton.setPrevent(true, true, true, true);
		RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(100, 100);
		dragParams.leftMargin = 300;
		dragParams.topMargin = 100;
		screen.addView(m_dragButton, dragParams);

		// Added last so that the flash is drawn over every other view.
		screen.addView(m_flash = new TakePictureEffectView(this, null), fill());
		setContentView(screen);

		// Registered only after every view exists, since both callbacks touch the views.
		m_timer.registerTimerChangeListener(this);
		((OrientationChangeApplication) getApplication()).m_orientationChangeNotifier
				.registerOrientationChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		((OrientationChangeApplication) getApplication()).m_orientationChangeNotifier
				.deregisterOrientationChangeListener(this);
		// Stopped here so that no tick calls onTimerChange after the activity is gone.
		m_timer.stop();
		super.onDestroy();
	}

	@Override
	public void onOrientationChanged(int orientation, int rightAngle) {
		// Gets the rounded rightAngle, not the raw orientation; the sweep and the flash are not
		// turned.
		m_shutter.setDegree(rightAngle);
		m_dragButton.setDegree(rightAngle);
		m_number.setDegree(rightAngle);
	}

	@Override
	public void onTimerChange(int seconds) {
		// Tick n shows COUNTDOWN - n: with COUNTDOWN 3, ticks 1 and 2 show 2 and 1, and tick 3
		// stops the timer and starts the flash.
		if (seconds < COUNTDOWN) {
			m_number.startCountdownAnimation(COUNTDOWN - seconds);
			m_sweep.startAnimation();
		} else {
			m_timer.stop();
			m_flash.startAnimation();
		}
	}

	private static RelativeLayout.LayoutParams fill() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
