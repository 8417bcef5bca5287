package com.galvelia.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * SoundPool Wrapper class
 */
public class SoundPoolControl {

	/**
	 * SoundPool instance
	 */
	private SoundPool m_soundPool;
	
	/**
	 * HashMap for audio res-id relationship
	 */
	private HashMap<Integer, Integer> m_soundIdMap;
	
	/**
	 * flag for sound effect
	 */
	private boolean m_enable;
	
	
	/**
	 * singleton instance
	 */
	private static SoundPoolControl _instance = null;

	public SoundPoolControl() {
		// At most 5 streams can play at once; 0 is the default source quality.
		m_soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		m_soundIdMap = new HashMap<Integer, Integer>();
		m_enable = true;
	}
	
	/**
	 * set enable
	 * @param enable
	 */
	public void setEnable(boolean enable)
	{
		m_enable = enable;
	}
	
	/**
	 * get instance
	 * @return SoundPoolControl instance
	 */
	public static SoundPoolControl getInstance () {
		// Created on the first call; every later call returns that same instance.
		if (_instance == null) {
			_instance = new SoundPoolControl();
		}
		
		return _instance;
	}
	
	/**
	 * load audio
	 * @param context app context
	 * @param resId audio raw resource id
	 */
	public void load (Context context, int resId)
	{
		// Loading the same resId again replaces its mapping with the new sound id.
		int id = m_soundPool.load(context, resId, 1);
		m_soundIdMap.put(resId, id);
		Log.d("SOUND", "NEW ID: " + id);
	}
	
	
	/**
	 * play audio
	 * @param resId raw resource id
	 */
	public void play (int resId)
	{
		if (m_enable) {
			Log.d("SOUND", "PLAY ID: " + m_soundIdMap.get(resId));
			// resId must have gone through load() first, or get() returns null and unboxing
			// throws. Full volume on both channels, no loop, normal rate.
			m_soundPool.play(m_soundIdMap.get(resId), 1, 1, 1, 0, 1.0f);			
		}
	}
	
	/**
	 * stop audio
	 * @param resId raw resource id
	 */
	public void stop (int resId)
	{
		m_soundPool.stop(m_soundIdMap.get(resId));
	}
}
