/*
 * Draws a pie wedge that grows clockwise from twelve o'clock, filled with translucent white and
 * outlined in black. startAnimation() sets up the paints, measures the view diagonal, and starts a
 * SweepAnimation. Each animation frame writes m_currentAngle and invalidates, and onDraw reads it.
 * The diagonal is read from getWidth/getHeight, so startAnimation needs the view already laid out;
 * before layout the diagonal is 0 and the oval collapses to a point.
 */
package com.galvelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class CountdownSweepView extends View {
	
	float m_sweepAngle = 0;
	float m_currentAngle = 30;
	Paint m_paint = new Paint();
	Paint m_paintStroke = new Paint();
	
	int m_diagSize = 0;
	
	public CountdownSweepView(Context context) {
		super(context);
	}
	
	public CountdownSweepView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	public void startAnimation ()
	{
		// Colour with zero alpha, then alpha set to 80, gives white at about 31% opacity.
		m_paint.setColor(0x00FFFFFF);
		m_paint.setAlpha(80);
		m_paint.setStyle(Paint.Style.FILL);
		
		m_paintStroke.setColor(Color.BLACK);
		m_paintStroke.setStrokeWidth(10);
		m_paintStroke.setStyle(Paint.Style.STROKE);
		
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		calcDiagSize();
		
		SweepAnimation anim = new SweepAnimation(0, 360, 1000);
		startAnimation(anim);
	}
	
	private void calcDiagSize() {
		int w = getWidth();
		int h = getHeight();
		
		// For a 300x400 view the diagonal is 500.
		m_diagSize = (int) Math.hypot(w, h);		// 대각선 길이
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		int diag = m_diagSize; 
		
		RectF oval = new RectF(canvas.getClipBounds());
		// Using the full diagonal as the radius puts the wedge's rim beyond every corner, so the
		// wedge covers the view up to its angle.
		oval.left = w/2 - diag;
		oval.right = w/2 + diag;
		oval.top = h/2 - diag;
		oval.bottom = h/2 + diag;
		
		// A start angle of -90 is straight up, and a positive sweep runs clockwise.
		canvas.drawArc(oval, -90, m_currentAngle, true, m_paint);
		canvas.drawArc(oval, -90, m_currentAngle, true, m_paintStroke);
	}
	
	public class SweepAnimation extends Animation
	{
		float m_startAngle;
		float m_sweepAngle;

		public SweepAnimation(int startAngle, int sweepAngle, long duration) {
			m_startAngle = startAngle;
			m_sweepAngle = sweepAngle;
			
			setDuration(duration);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// While the view is INVISIBLE the angle is frozen and nothing is redrawn.
			if (getVisibility() != View.INVISIBLE) {
				// The second constructor value acts as the end angle; with (0, 360) and a linear
				// interpolatedTime of 0.25, the angle is 90.
				m_currentAngle = m_startAngle + ((m_sweepAngle - m_startAngle) * interpolatedTime);
			
				invalidate();
			}
		}
	}	
}
