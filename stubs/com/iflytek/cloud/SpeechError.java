/*
 * Stand-in for iFlytek's SpeechError (not the vendor's code): a synthesis failure; the stand-in
 * never fails, so SynthesizerListener.onCompleted always gets null.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	SpeechError(String message) {
		super(message);
	}
}
