/*
 * Draws its image turned about the view's centre, with the angle owned by a RotateViewControl
 * built on this view; setDegree passes only the target, and each frame onDraw reads the control's
 * current degree.
 */
package com.galvelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image turns to the set degree by the shorter way, through RotateViewControl.
 */
public class RotateImageView extends ImageView {

	private RotateViewControl m_rotateViewControl = new RotateViewControl(this);

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDegree(int degree) {
		m_rotateViewControl.setDegree(degree);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Must run before getDegreeCurrent so that this frame uses the degree moved on by the time
		// passed.
		m_rotateViewControl.checkAnimationProgress();

		// Turned by minus the current degree about the view's centre, as CountdownNumberView does.
		canvas.save();
		canvas.rotate(-m_rotateViewControl.getDegreeCurrent(), getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}
}
