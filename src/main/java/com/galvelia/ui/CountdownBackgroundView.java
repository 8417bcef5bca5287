/*
 * Draws a fixed crosshair backdrop: a vertical and a horizontal line through the centre, plus two
 * concentric rings, all in one faint black stroke.
 */
package com.galvelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CountdownBackgroundView extends View {

	Paint linePaint = new Paint();
	
	public CountdownBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public CountdownBackgroundView(Context context) {
		super(context);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		// Alpha 50 out of 255 keeps the black lines faint, and STROKE style makes the circles
		// rings rather than filled discs.
		linePaint.setARGB(50, 0, 0, 0);
		linePaint.setStrokeWidth(10f);
		linePaint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		int cw = w / 2;
		int ch = h / 2;
		// For a 300x600 canvas this gives radius1 = 100 and radius2 = 140; the outer ring always
		// sits 40 px beyond the inner one.
		int radius1 = Math.min(w, h) / 3;
		int radius2 = radius1 + 40;

		canvas.drawLine(cw, 0, cw, h, linePaint);	//vertical
		canvas.drawLine(0, ch, w, ch, linePaint);	// crossline
		
		canvas.drawCircle(cw, ch, radius1, linePaint); // inner circle
		canvas.drawCircle(cw, ch, radius2, linePaint); // outer circle

	}
}
