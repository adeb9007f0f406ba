/*
 * Static holder that loads a fixed set of short raw sounds into one SoundPool the first time the
 * class is used, and plays them by slot index.
 */
package com.evrenix.evrenix.audio;

import android.media.AudioManager;
import android.media.SoundPool;

import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;

/**
 * 封装类，实现声音提示
 */
public class SoundEffects {

	/**
	 * Up to 10 streams can play at once, on the system audio stream.
	 */
	public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
	private static int[] soundIds = new int[10];

	static {
		// App.instance must be set before this class initializes. Slots 5 and 8 load the same
		// resource.
		soundIds[0] = soundPool.load(App.instance, R.raw.st, 1);
		soundIds[1] = soundPool.load(App.instance, R.raw.msgreceived, 1);
		soundIds[2] = soundPool.load(App.instance, R.raw.msgcomplete, 1);
		soundIds[3] = soundPool.load(App.instance, R.raw.audiocomplete, 1);
		soundIds[4] = soundPool.load(App.instance, R.raw.audioplay, 1);
		soundIds[5] = soundPool.load(App.instance, R.raw.sh, 1);
		soundIds[6] = soundPool.load(App.instance, R.raw.msgdelete, 1);
		soundIds[7] = soundPool.load(App.instance, R.raw.bdp, 1);
		soundIds[8] = soundPool.load(App.instance, R.raw.sh, 1);
		soundIds[9] = soundPool.load(App.instance, R.raw.sh2, 1);

	}

	/**
	 * Sounds play only while this equals 1. Any other value mutes them.
	 */
	public static int enabled = 1;

	public static void play(int index) {
		if (enabled == 1) {
			// The index must be 0 to 9 or the array access throws. Playback uses full volume on
			// both channels, priority 0, no loop and rate 1.
			soundPool.play(soundIds[index], 1, 1, 0, 0, 1);
		}
	}

}
