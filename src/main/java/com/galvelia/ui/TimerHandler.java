/*
 * Counts elapsed seconds by posting a message to itself every second, and passes the count to
 * registered listeners on each tick after the first. start resets the state and posts the first
 * message at once. Each handled message notifies listeners, posts the next tick 1000 ms later and
 * increments the count. stop only sets a flag, so the chain ends when the next tick arrives and is
 * dropped without reposting.
 */
package com.galvelia.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public class TimerHandler extends Handler
{
    private boolean m_isStop = false;
    private int m_seconds = 0;

    private ArrayList<TimerChangeListener> m_timerChangeListeners = new ArrayList<TimerChangeListener>();

    public interface TimerChangeListener
    {
        public void onTimerChange(int seconds);
    }

    public void registerTimerChangeListener(TimerChangeListener listener)
    {
        m_timerChangeListeners.add(listener);
    }

    public void deregisterTimerChangeListener(TimerChangeListener listener)
    {
        m_timerChangeListeners.remove(listener);
    }

    private void onTimerChanged()
    {
        // change on startup doesn't count, only from 1 up
        if (m_seconds != 0)
        {
            for (TimerChangeListener listener : m_timerChangeListeners)
            {
                listener.onTimerChange(m_seconds);
            }
            
        }
    }

    public void start(int what)
    {
        m_seconds = 0;
        m_isStop = false;
        // A tick still pending from an earlier start would run a second chain beside this one.
        this.removeCallbacksAndMessages(null);
        // Only this first message carries the caller's what; every later tick is posted with 0.
        this.sendEmptyMessage(what);
    }

    public boolean isStopped()
    {
        return m_isStop;
    }
    
    public void stop()
    {
        m_isStop = true;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        int what = msg.what;
        
        if (m_isStop)
        {
            Log.d("TimerHandler", what + " IS STOPPED");
            return;
        }

        onTimerChanged();
        
        this.sendEmptyMessageDelayed(0, 1000);

        // Incrementing after notifying means the first message sees 0 and is skipped; the tick at
        // 1 s reports 1, at 2 s reports 2.
        m_seconds++;
    }
}
