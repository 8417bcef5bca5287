/*
 * Steps through a list of drawable ids as a frame animation, using a zero-angle RotateAnimation
 * only as a timer. Each time it ends, onAnimationEnd advances the index, loads that image and
 * restarts the timer. After the last frame it wraps to the first and adds m_repeatDelayTime as a
 * start offset. show() and hide() start and stop the loop.
 */
package com.galvelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageAnimationView extends ImageView implements Animation.AnimationListener {

	private ArrayList<Integer> m_listImageId = new ArrayList<Integer>();
	private int m_delayTime = 100;
	private int m_repeatDelayTime = 1500;
	private int m_currentIndex = 0;
	/**
	 * Both angles are 0, so nothing rotates; only the duration and start offset matter.
	 */
	private RotateAnimation  m_anim = new RotateAnimation(0.0f, 0.0f);

	public ImageAnimationView (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ImageAnimationView(Context context) {
		super(context);
		init();
	}
	
	public void hide ()
	{
		clearAnimation();
		m_currentIndex = 0;
		reloadImage();
		setVisibility(View.INVISIBLE);
	}
	
	public void show ()
	{
		setVisibility(View.VISIBLE);
		startAnimation(m_anim);
	}

	public void setDelay (int miliTime)
	{
		m_delayTime = miliTime;
		m_anim.setDuration(m_delayTime);
	}

	public void setRepeatDelay (int miliTime)
	{
		m_repeatDelayTime = miliTime;
	}
	
	private void init ()
	{
		m_anim.setDuration(m_delayTime);
		m_anim.setAnimationListener(this);
		// The loop starts as soon as the view is constructed.
		startAnimation(m_anim);
	}

	/**
	 * add image id
	 * @param resId
	 */
	public void addImageResource (int resId)
	{
		m_listImageId.add(resId);
	}
	
	public void reloadImage  ()
	{
		// With an empty list, nothing is loaded and the current image stays.
		if (m_currentIndex >= 0 && m_currentIndex < m_listImageId.size()) {
			int resId = m_listImageId.get(m_currentIndex);
			setImageResource(resId);
		}
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The loop stops while INVISIBLE; show() restarts it. A frame that ends hidden (hide() clears it)
		// keeps the index, so show() starts at the first image.
		if (getVisibility() == View.INVISIBLE) {
			return;
		}
		m_currentIndex++;
		// Example with 3 images at the defaults: index 2 becomes 3 and wraps to 0 with a 1500 ms
		// offset, so the first image lasts 1600 ms and the others 100 ms each.
		if (m_currentIndex < 0 || m_currentIndex >= m_listImageId.size()) {
			m_currentIndex = 0;
			m_anim.setStartOffset(m_repeatDelayTime);
		} else {
			m_anim.setStartOffset(0);
		}
		reloadImage();
		
		startAnimation(m_anim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
