package com.galvelia.ui;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;

/**
 * Notifies activity the orientation changed.
 * @usage Register your activity to Application class or this class
 */
public class OrientationChangeNotifier extends OrientationEventListener {
	
	public static interface OrientationChangeListener {
		/**
		 * Called when the orientation of the phone changed
		 * @param orientation Orientation in degrees
		 * @param rightAngle right angle of current phone orientation
		 */
		public void onOrientationChanged (int orientation, int rightAngle);
	}
	private ArrayList<OrientationChangeListener> m_orientationChangeListeners = new ArrayList<OrientationChangeNotifier.OrientationChangeListener>();
	
	/** last orientation in degree */
	private int m_lastKnownOrientation = -1;

	public OrientationChangeNotifier(Context context) {
		super(context);
		// Starts listening at once; nothing here disables it.
		enable();
	}

	/**
	 * round phone orientation and return approximate right angle 
	 * @note 90 * N angle
	 * @param orientation Orientation in degrees
	 * @return right angle of current phone orientation
	 */
	public static int roundOrientation(int orientation) {
		// 44 gives 0, 45 gives 90, 350 gives 0. -1, the unknown orientation, also gives 0.
		return ((orientation + 45) / 90 * 90) % 360;
	}
	
	/**
	 * returns degree of last known orientation
	 * @return
	 */
	public int getLastKnownOrientation ()
	{
		return m_lastKnownOrientation;
	}
	
	/**
	 * register listener
	 * @param listener
	 */
	public void registerOrientationChangeListener (OrientationChangeListener listener)
	{
		m_orientationChangeListeners.add(listener);
	}
	
	/**
	 * deregister listener
	 * @param listener
	 */
	public void deregisterOrientationChangeListener (OrientationChangeListener listener)
	{
		m_orientationChangeListeners.remove(listener);
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		// Stays -1 until the first event, and is -1 again whenever orientation is unknown.
		m_lastKnownOrientation = orientation;
		int rightAngle = roundOrientation(orientation);
		

		// Listeners are called on every event, even when the right angle is unchanged. Registering
		// or deregistering from inside a callback throws ConcurrentModificationException.
		for (OrientationChangeListener listener : m_orientationChangeListeners) {
			listener.onOrientationChanged(orientation, rightAngle);
		}	
	}

}
