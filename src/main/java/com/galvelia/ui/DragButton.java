/*
 * An image button dragged inside its parent RelativeLayout, which reports each move to registered
 * listeners and shows a normal, pressed or checked image. onTouch records the view's position on
 * down and recomputes the left/top margins on each move so the view's centre follows the finger.
 * On up or cancel it restores the starting margins, so the button returns to where it began. Every
 * margin change goes through setLayoutParams, which notifies listeners. setImages must supply
 * three nonzero ids before resetImages changes anything, and the pressed state takes precedence
 * over checked.
 */
package com.galvelia.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class DragButton extends RotateImageView implements View.OnTouchListener {

	private String TAG = "DragButton";
	/**
	 * Created on ACTION_DOWN; the MOVE and UP branches use it, so they depend on a down having
	 * come first.
	 */
	private RelativeLayout.LayoutParams m_curParams;
	private int m_initX = 0;
	private int m_initY = 0;
	private int m_parentWidth;
	private int m_parentHeight;
	private boolean m_preventLeft = false;
	private boolean m_preventTop = false;
	private boolean m_preventRight = false;
	private boolean m_preventBottom = false;
	public int m_statusBarHeight = 0;
	/**
	 * An empty rect unless setMovingBound is called. The prevent checks compare its sides with the
	 * offset from the start position, while isOutOfParent treats them as insets from the parent's
	 * edges.
	 */
	private Rect m_rectBound;

	private int m_drawblePress = 0;
	private int m_drawbleChecked = 0;
	private int m_drawbleNormal = 0;
	private boolean m_isChecked = false;
	private boolean m_isPressed = false;
	
	// Interface
	private ArrayList<DragButtonMoveListener> m_dragButtonMoveListener = new ArrayList<DragButton.DragButtonMoveListener>();

	public static interface DragButtonMoveListener
	{
		void onDragButtonDown ();

		/**
		 * @param v View
		 * @param x Current View position x
		 * @param y Current View position y
		 * @param isPressed whether the button is pressed
		 */
		void onDragButtonMoved (View v, int x, int y, boolean isPressed);
		void onDragButtonUp ();
	}
	
	public DragButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		m_rectBound = new Rect();
		setOnTouchListener(this);
		m_statusBarHeight = getStatusBarHeight();
	}

	public void setMovingBound(Rect rect) {
		m_rectBound = rect;
	}
	
	public void setCheck (boolean check)
	{
		Log.d(TAG, "setCheck : " + check);
		m_isChecked = check;
		resetImages();
	}
	
	@Override
	public void setPressed(boolean pressed) {
		m_isPressed = pressed;
		resetImages();
	}
	
	public void resetImages ()
	{
		Log.d(TAG, "Pressed : " + m_isPressed + ", Checked : " + m_isChecked);
		// If any of the three ids is still 0, the image is left unchanged.
		if (m_drawbleChecked != 0 && m_drawbleNormal != 0 && m_drawblePress != 0) {
			if (m_isPressed) {
				Log.d(TAG, "drawbleChecked setting " + m_drawblePress);
				setImageResource(m_drawblePress);
				invalidate();
			} else {
				if (m_isChecked) {
					Log.d(TAG, "drawbleChecked setting " + m_drawbleChecked);
					setImageResource(m_drawbleChecked);
					invalidate();
				} else {
					Log.d(TAG, "drawbleChecked setting " + m_drawbleNormal);
					setImageResource(m_drawbleNormal);
					invalidate();
				}
			}		
		}
	}

	public void setImages (int drawbleNormal, int drawblePress, int drawbleChecked)
	{
		Log.d(TAG, "IMAGES : " + drawbleNormal + ", " + drawblePress + ", " + drawbleChecked);
		m_drawbleNormal = drawbleNormal;
		m_drawblePress = drawblePress;
		m_drawbleChecked = drawbleChecked;
	}

	public void registerDragButtonMoveListener (DragButtonMoveListener listener)
	{
		m_dragButtonMoveListener.add(listener);
	}
	
	public void deregisterDragButtonMoveListener (DragButtonMoveListener listener)
	{
		m_dragButtonMoveListener.remove(listener);
	}
	
	private void onDragButtonDown ()
	{
		for (DragButtonMoveListener listener : m_dragButtonMoveListener) {
			listener.onDragButtonDown();
		}
	}
	
	private void onDragButtonUp ()
	{
		for (DragButtonMoveListener listener : m_dragButtonMoveListener) {
			listener.onDragButtonUp();
		}
	}

	
	private void onDragButtonMoved (int x, int y)
	{
		for (DragButtonMoveListener listener : m_dragButtonMoveListener) {
			listener.onDragButtonMoved(this, x, y, m_isPressed);
		}
	}
	
	public int getStatusBarHeight() { 
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name and returns 0 when no such
		// resource id is found.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) { result = getResources().getDimensionPixelSize(resourceId); } 
		return result;
	} 

	public void setPrevent(boolean left, boolean top, boolean right, boolean bottom) {
		m_preventLeft = left;
		m_preventTop = top;
		m_preventRight = right;
		m_preventBottom = bottom;
	}

	/**
	 * Example: bound left -50, start x 200, new x 140 gives an offset of -60, which is below -50,
	 * so with preventLeft set the horizontal move is blocked.
	 */
	public boolean isPreventedHorizontal(float x, float y) {
		return m_preventLeft && (x - m_initX < m_rectBound.left)
				|| m_preventRight && (x - m_initX > m_rectBound.right);
	}

	public boolean isPreventedVertical(float x, float y) {
		return m_preventTop && (y - m_initY < m_rectBound.top)
				|| m_preventBottom && (y - m_initY > m_rectBound.bottom);
	}

	/**
	 * Example: parent width 1000, right inset 20, view width 100: x may go up to 880 before the
	 * position counts as outside.
	 */
	public boolean isOutOfParent(float x, float y) {
		return x < m_rectBound.left
				|| x + getWidth() > m_parentWidth - m_rectBound.right
				|| y < m_rectBound.top
				|| y + getHeight() > m_parentHeight - m_rectBound.bottom;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onDragButtonDown();
			
			m_initX = (int) v.getX();
			m_initY = (int) v.getY();
			
			View parent = (View) v.getParent();
			m_parentWidth = parent.getWidth();
			m_parentHeight = parent.getHeight();
			// Fresh params sized to the view are made on each down; they carry no layout rules, so
			// positioning comes only from the margins.
			m_curParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setPressed(false);
			onDragButtonUp();
			
			// Release puts the margins back to the starting position.
			m_curParams.leftMargin = m_initX;
			m_curParams.topMargin = m_initY;
			setLayoutParams(v, m_curParams);
			// Fires a click on every release, even after a drag; a cancelled gesture is no click.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				performClick();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Margins are reset to the start first, so a blocked axis sits at its starting
			// coordinate, not its last dragged one.
			m_curParams.leftMargin = m_initX;
			m_curParams.topMargin = m_initY;
			// Screen coordinates minus half the size centre the view under the finger; for raw x
			// 500 and width 100, the left margin becomes 450.
			int newX = (int) (event.getRawX() - v.getWidth() / 2);
			int newY = (int) (event.getRawY() - v.getHeight() / 2);
			boolean blockH = isPreventedHorizontal(newX, newY);
			boolean blockV = isPreventedVertical(newX, newY);
			// A position outside the parent is dropped completely, and the layout stays as it was.
			if (!isOutOfParent(newX, newY)) {
				if (!blockH) {
					m_curParams.leftMargin = newX;
				}
				if (!blockV) {
					m_curParams.topMargin = newY;
				}
				// Re-layout and notify only when at least one axis was allowed to move.
				if (!blockH || !blockV) {
					setLayoutParams(v, m_curParams);
				}
			}
			break;
		}
		// Consuming every event keeps the following move and up events coming to this listener.
		return true;
	}

	private void setLayoutParams(View v, RelativeLayout.LayoutParams params) {
		v.setLayoutParams(m_curParams);
		
		// Listeners receive the margins just applied, not the raw touch point.
		onDragButtonMoved(m_curParams.leftMargin, m_curParams.topMargin);
	}	
}
