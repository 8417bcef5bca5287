/*
 * Checks that SoundPoolControl is one shared instance whose play reaches its SoundPool only while
 * enabled, watching the pool through Robolectric's ShadowSoundPool.
 */
package com.galvelia.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundPoolControlTest {

	private static final int SHUTTER = 0x7f0b0001;
	private static final int BEEP = 0x7f0b0002;

	@Test
	public void playsLoadedSoundsOnlyWhileEnabled() throws Exception {
		SoundPoolControl sounds = SoundPoolControl.getInstance();
		assertSame(sounds, SoundPoolControl.getInstance());
		// The pool is a private field, read by reflection so that its shadow can report what was
		// played.
		Field field = SoundPoolControl.class.getDeclaredField("m_soundPool");
		field.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) field.get(sounds));

		sounds.load(RuntimeEnvironment.getApplication(), SHUTTER);
		sounds.load(RuntimeEnvironment.getApplication(), BEEP);
		sounds.play(SHUTTER);
		assertTrue(pool.wasResourcePlayed(SHUTTER));
		sounds.stop(SHUTTER);

		// While disabled, play must not reach the pool, even for a loaded sound.
		sounds.setEnable(false);
		sounds.play(BEEP);
		assertFalse(pool.wasResourcePlayed(BEEP));
		// Re-enabled because getInstance returns the same object to every later test.
		sounds.setEnable(true);
	}
}
