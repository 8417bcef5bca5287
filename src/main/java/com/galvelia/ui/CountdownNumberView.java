/*
 * Shows one image from a list of drawable ids, centred and rotated, and flashes it in and out for
 * a countdown. startCountdownAnimation picks an index, decodes that bitmap through
 * reloadNumberImage, and runs a fade-in and a delayed fade-out together. The listener callbacks
 * registered on the hide animation make the view visible when the animation starts and invisible
 * when it ends. Ids must be added with addNumberImage first, and setDegree sets the rotation that
 * the next draw applies.
 */
package com.galvelia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;

public class CountdownNumberView extends View implements Animation.AnimationListener{

	Paint linePaint = new Paint();
	Paint bitmapPaint = new Paint();
	Bitmap m_currentImage = null;
	
	ArrayList<Integer> m_listBitmapId = new ArrayList<Integer>();
	/**
	 * Index into m_listBitmapId; reloadNumberImage ignores an out-of-range value, so
	 * m_currentImage keeps the previous bitmap.
	 */
	int m_currentIndex = 0;
	
	AlphaAnimation m_animShow = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation m_animHide = new AlphaAnimation(1.0f, 0.0f);
	
	private int m_currentDegree = 0;
	
	public CountdownNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public void setDegree (int degree)
	{
		m_currentDegree = degree;
	}

	public CountdownNumberView(Context context) {
		super(context);
		init(context);
	}
	
	public void addNumberImage (int imageId)
	{
		m_listBitmapId.add(imageId);
	}

	public void reloadNumberImage ()
	{
		if (m_currentIndex >= 0 && m_currentIndex < m_listBitmapId.size()) {
			int currentId = m_listBitmapId.get(m_currentIndex);
			m_currentImage = BitmapFactory.decodeResource(getContext().getResources(), currentId);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void init(Context context) {
		// necessary for blur
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		linePaint.setColor(Color.BLACK);
		linePaint.setStrokeWidth(5.0f);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setShadowLayer(10.0f, 0.0f, 2.0f, Color.BLACK);
		
		// Starts hidden; only the animation start callback makes the view visible.
		setVisibility(View.INVISIBLE);
		m_animShow.setDuration(100);
		m_animShow.setInterpolator(getContext(), android.R.interpolator.accelerate_cubic);
		m_animHide.setDuration(100);
		// Timeline: the fade-in runs 0–100 ms, the image stays fully shown until 200 ms, and the
		// fade-out ends at 300 ms.
		m_animHide.setStartOffset(200);
		m_animHide.setInterpolator(getContext(), android.R.interpolator.decelerate_cubic);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (m_currentImage != null) {
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			int cw = w / 2;
			int ch = h / 2;
			int radius1 = Math.min(w, h) / 3;
			int radius2 = radius1 + 40;
			int left = getPaddingLeft();
			int top = getPaddingTop();
			
			int bw = m_currentImage.getWidth(); 
			int bh = m_currentImage.getHeight();
			
			// The canvas is moved to the padded centre, rotated there, and moved back, so the
			// bitmap drawn at centre minus half its size turns about the view centre; the negative
			// sign makes a positive degree turn it counterclockwise.
			canvas.translate(w/2+left, h/2+top);
			canvas.rotate(-m_currentDegree);
			canvas.translate(-w/2, -h/2);
			
			canvas.drawBitmap(m_currentImage, cw-bw/2, ch-bh/2, bitmapPaint); // bitmap
		}
	}
	
	public void startCountdownAnimation (int number)
	{
		// A number outside the list is ignored entirely: no image change and no animation.
		if (number >= 0 && number < m_listBitmapId.size()) {
			m_currentIndex = number;
			reloadNumberImage();
			
			m_animHide.setAnimationListener(this);
			// Both run together: a view holds one animation, so a second startAnimation would replace the first.
			AnimationSet animSet = new AnimationSet(false);
			animSet.addAnimation(m_animShow);
			animSet.addAnimation(m_animHide);
			startAnimation(animSet);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.d("animation", "end");
		setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Log.d("animation", "start");
		setVisibility(View.VISIBLE);
	}
	
}
