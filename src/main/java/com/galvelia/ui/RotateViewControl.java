package com.galvelia.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * View rotation class
 * 
 * @usage call setDegree when rotation angle changed
 * @usage call checkAnimationProgress in View.onDraw()
 */
public class RotateViewControl {

	/** using linked view */
	private View m_linkedView;

	/** View current degree (My) ( range is 0 ~ 359 ) */
	private int m_degreeCurrent = 0;

	/** View animation start degree ( range is 0 ~ 359 ) */
	private int m_degreeStart = 0;

	/** View animation target degree ( range is 0 ~ 359 ) */
	private int m_degreeTarget = 0;

	/** true when animation is starting clock wise */
	private boolean m_isClockwiseDirection = false;

	/** animation start time */
	private long m_animationStartTime = 0;

	/** animation end time */
	private long m_animationEndTime = 0;

	/**
	 * A 180-degree turn takes about 333 ms.
	 */
	public final static int ANIMATION_SPEED = 540; // degrees/second

	public RotateViewControl(View v) {
		m_linkedView = v;
	}

	public int getDegreeCurrent() {
		return m_degreeCurrent;
	}

	public void setDegree(int degree) {
		// Normalised so that 360 and 0 count as the same target.
		degree = makeRange360(degree);

		if (degree != m_degreeTarget) {
			m_degreeTarget = degree;
			// Starts from the current, possibly mid-turn, degree so retargeting continues
			// smoothly.
			m_degreeStart = m_degreeCurrent;
			m_animationStartTime = AnimationUtils.currentAnimationTimeMillis();

			// Signed shortest turn: from 350 to 10 gives +20, clockwise. Exactly 180 stays +180,
			// clockwise.
			int diff = getShortDistance(m_degreeTarget, m_degreeCurrent);
			m_isClockwiseDirection = isClockwiseDirection(diff);

			// A 90-degree diff gives 1000*90/540 = 166 ms after integer division.
			m_animationEndTime = m_animationStartTime + 1000 * Math.abs(diff)
					/ ANIMATION_SPEED;

			// View Update
			m_linkedView.invalidate();
		}
	}

	/**
	 * check clock wise direction between current and target
	 * @param degree
	 *            signed distance from current to target degree
	 * @return true if clock wise direction, otherwise false
	 */
	public boolean isClockwiseDirection(int degree) {
		return (degree >= 0);
	}

	/**
	 * make range to -180 ~ 180
	 * @param degree
	 * @return
	 */
	public int makeRange180(int degree) {
		// Expects 0..359; only values above 180 wrap, so 180 stays 180.
		if (degree > 180) {
			return degree - 360;
		} else {
			return degree;
		}
	}

	/**
	 * get the shorter distance of two degree added.
	 * @param degree1
	 * @param degree2
	 * @return -180~ +180 value
	 */
	public int getShortDistance(int degree1, int degree2) {

		int diff = makeRange360(degree1 - degree2);
		diff = makeRange180(diff);

		return diff;
	}

	/** make range -360~0 to 0~360 */
	public int makeRange360(int degree) {
		// -90 gives 270 and 370 gives 10; a negative multiple of 360 gives 360.
		return (degree >= 0) ? (degree % 360) : ((degree % 360) + 360);
	}

	/**
	 * advance the rotation toward the target degree
	 */
	public void checkAnimationProgress() {

		// Meant to be called from onDraw; each step invalidates to request the next frame.
		if (m_degreeCurrent != m_degreeTarget) {
			long time = AnimationUtils.currentAnimationTimeMillis();

			if (time < m_animationEndTime) {
				// Multiplying before dividing keeps precision: 100 ms gives 54 degrees.
				int deltaTime = (int) (time - m_animationStartTime);
				m_degreeCurrent = makeRange360(m_degreeStart + (m_isClockwiseDirection ? deltaTime : -deltaTime)
								* ANIMATION_SPEED / 1000);
				m_linkedView.invalidate();
			} else {
				// Snaps exactly to the target so rounding cannot leave it off by a degree.
				m_degreeCurrent = m_degreeTarget;
			}
		}
	}
}
