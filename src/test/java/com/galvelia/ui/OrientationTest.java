/*
 * Gives the Robolectric application a fake accelerometer and feeds it readings for chosen tilts,
 * so that OrientationChangeNotifier's listeners can be tested; other tests reuse accelerometer and
 * Tilt. The notifier is checked for delivering the raw and the rounded angle to each registered
 * listener, and roundOrientation is checked on its own.
 */
package com.galvelia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrientationTest {

	/**
	 * Gives the started application an accelerometer and returns a way to tilt the phone to a
	 * degree, as OrientationEventListener reads it.
	 */
	public static Tilt accelerometer() {
		// Works only when the test application is an OrientationChangeApplication; otherwise the
		// cast fails.
		OrientationChangeApplication app = (OrientationChangeApplication) RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(sensor);
		// the notifier looks for the sensor when it is made
		app.onCreate();
		return new Tilt(sensors, sensor);
	}

	public static class Tilt {
		private SensorManager m_sensors;
		private Sensor m_sensor;

		Tilt(SensorManager sensors, Sensor sensor) {
			m_sensors = sensors;
			m_sensor = sensor;
		}

		public void to(int degrees) {
			// Gravity of 9.8 is split between x and y so that the orientation read back equals
			// degrees: for 80 the angle is 10 degrees, giving x about -9.65 and y about 1.70, with
			// z left at 0.
			double angle = Math.toRadians(90 - degrees);
			float x = (float) (-9.8 * Math.cos(angle));
			float y = (float) (9.8 * Math.sin(angle));
			shadowOf(m_sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(m_sensor, new float[] { x, y, 0 }).build());
		}
	}

	@Test
	public void everyRegisteredListenerGetsDegreesAndRightAngle() {
		Tilt tilt = accelerometer();
		OrientationChangeNotifier notifier =
				((OrientationChangeApplication) RuntimeEnvironment.getApplication()).m_orientationChangeNotifier;
		final List<String> heard = new ArrayList<String>();
		OrientationChangeNotifier.OrientationChangeListener first = new OrientationChangeNotifier.OrientationChangeListener() {
			@Override
			public void onOrientationChanged(int orientation, int rightAngle) {
				heard.add("first " + orientation + " " + rightAngle);
			}
		};
		notifier.registerOrientationChangeListener(first);
		notifier.registerOrientationChangeListener(new OrientationChangeNotifier.OrientationChangeListener() {
			@Override
			public void onOrientationChanged(int orientation, int rightAngle) {
				heard.add("second " + orientation + " " + rightAngle);
			}
		});
		// -1 means no reading yet.
		assertEquals(-1, notifier.getLastKnownOrientation());

		tilt.to(60);
		// Removed between the two readings, so the first listener hears 60 but not 200.
		notifier.deregisterOrientationChangeListener(first);
		tilt.to(200);
		// 60 rounds to 90, and 200 to 180.
		assertEquals(Arrays.asList("first 60 90", "second 60 90", "second 200 180"), heard);
		assertEquals(200, notifier.getLastKnownOrientation());
	}

	@Test
	public void orientationRoundsToNearestRightAngle() {
		assertEquals(0, OrientationChangeNotifier.roundOrientation(44));
		// 45, the midpoint, goes up.
		assertEquals(90, OrientationChangeNotifier.roundOrientation(45));
		assertEquals(270, OrientationChangeNotifier.roundOrientation(300));
		// 350 rounds to 360, which is given back as 0.
		assertEquals(0, OrientationChangeNotifier.roundOrientation(350));
		// -1, the no-reading value, also gives 0.
		assertEquals(0, OrientationChangeNotifier.roundOrientation(-1));
	}
}
