package com.galvelia.ui;

import android.app.Application;

/**
 * Notifies activity the orientation changed.
 * @usage Register your activity to Application class or this class
 */
public class OrientationChangeApplication extends Application {

	public OrientationChangeNotifier m_orientationChangeNotifier;

	@Override
	public void onCreate() {
		
		// The notifier enables itself in its constructor, so orientation events start here.
		// Activities register through this public field.
		m_orientationChangeNotifier = new OrientationChangeNotifier(this);
		super.onCreate();
	}
	
	@Override
	public void onTerminate() {
		
		super.onTerminate();
	}

}
