/*
 * Stand-in for iFlytek's SynthesizerListener (not the vendor's code): told, on the main thread,
 * that an utterance finished (error null).
 */
package com.iflytek.cloud;

public interface SynthesizerListener {
	/**
	 * Only onCompleted exists here, whereas iFlytek's listener also has begin, buffer, progress,
	 * pause, resume and event callbacks.
	 */
	void onCompleted(SpeechError error);
}
