/*
 * An image view that swaps to a pressed image on touch down and back to the normal one on up or
 * cancel, then passes the event to the parent class.
 */
package com.galvelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RotateButtonView extends RotateImageView {

	private int m_drawableNormal = 0;
	private int m_drawablePress = 0;
	public RotateButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both ids must be set to nonzero values through setButtonImage; otherwise the image is
		// never swapped.
		if (m_drawablePress != 0 && m_drawableNormal != 0) {			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setImageResource(m_drawablePress);
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				setImageResource(m_drawableNormal);
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setButtonImage (int normal, int press)
	{
		m_drawableNormal = normal;
		m_drawablePress = press;
	}

}
