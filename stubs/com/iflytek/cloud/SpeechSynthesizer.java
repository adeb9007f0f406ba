/*
 * Stand-in for iFlytek's SpeechSynthesizer (speech synthesis is a cloud engine not used here; not
 * the vendor's code): creation reports ErrorCode.SUCCESS on the main thread; startSpeaking logs the
 * text and reports completion (no error) on the main thread; stopSpeaking drops the completions
 * not yet delivered.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object pendingToken = new Object();
	private final Map<String, String> parameters = new HashMap<String, String>();

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		synthesizer.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInit(ErrorCode.SUCCESS);
			}
		});
		return synthesizer;
	}

	/** Stores the value; PARAMS with null clears all stored values. */
	public void setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			parameters.clear();
			return;
		}
		// Values are kept but never read here, so voice, speed, pitch and volume change nothing,
		// unlike in iFlytek's synthesizer.
		parameters.put(key, value);
	}

	public void startSpeaking(String text, final SynthesizerListener listener) {
		Log.i("SpeechSynthesizer", "speak: " + text);
		mainHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				listener.onCompleted(null);
			}
		}, pendingToken, SystemClock.uptimeMillis());
	}

	public void stopSpeaking() {
		mainHandler.removeCallbacksAndMessages(pendingToken);
	}
}
