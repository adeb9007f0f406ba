/*
 * Synthesizer listener that forwards the end of one passage to an optional TtsDoneCallback.
 */
package com.evrenix.evrenix.audio;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 一段播报结束时通知回调
 */
class TtsSynthListener implements SynthesizerListener {
	final SpeechHelper helper;
	private final TtsDoneCallback callback;

	TtsSynthListener(SpeechHelper helper, TtsDoneCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onCompleted(SpeechError error) {
		// Fires whether or not error is null, so the callback also runs after a failed passage.
		if (callback != null) {
			callback.onDone();
		}
	}
}
