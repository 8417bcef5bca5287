/*
 * Draws a black rectangle over its whole clip area and flashes it as a picture-taking effect.
 * startAnimation fades the view in over 200 ms and then out over the next 200 ms. The view starts
 * invisible. The animation callbacks make it visible when an animation starts and invisible when
 * the fade-out ends.
 */
package com.galvelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class TakePictureEffectView extends View implements Animation.AnimationListener
{
    Paint m_paint = new Paint();
    AlphaAnimation m_animShow = new AlphaAnimation(0, 1);
    AlphaAnimation m_animHide = new AlphaAnimation(1, 0);

    public TakePictureEffectView(Context context)
    {
        super(context);
        init();
    }

    public TakePictureEffectView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        m_paint.setColor(Color.BLACK);
        setVisibility(INVISIBLE);
        
        m_animShow.setInterpolator(getContext(), android.R.interpolator.accelerate_cubic);
        m_animShow.setDuration(200);
        m_animShow.setAnimationListener(this);
        
        m_animHide.setInterpolator(getContext(), android.R.interpolator.linear);
        m_animHide.setDuration(200);
        // The offset equals the fade-in's duration, so the fade-out begins as the view reaches
        // full opacity: 0–200 ms in, 200–400 ms out.
        m_animHide.setStartOffset(200);
        m_animHide.setAnimationListener(this);
    }

    public void startAnimation()
    {
        // Both run together: a view holds one animation, so a second startAnimation would replace the first.
        AnimationSet animSet = new AnimationSet(false);
        // With shareInterpolator false, each child keeps its own interpolator: cubic acceleration
        // on the way in, linear on the way out.
        animSet.addAnimation(m_animShow);
        animSet.addAnimation(m_animHide);
        this.startAnimation(animSet);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Rect clipBounds = canvas.getClipBounds();
        
        canvas.drawRect(clipBounds, m_paint);
    }
    

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Both animations report a start, so this check lets only the first one change visibility.
        if (getVisibility() == View.INVISIBLE)
        {
            Log.d("ANIMATION", "START");
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        Log.d("TAKE PICTURE", "ANIMATION END");
        
        // The fade-in also ends, at 200 ms; hiding only on the fade-out's end keeps the flash on
        // screen through its second half.
        if (animation == m_animHide)
        {
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

}
