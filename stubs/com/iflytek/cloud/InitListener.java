/*
 * Stand-in for iFlytek's InitListener (not the vendor's code): told the result code of creating a
 * SpeechSynthesizer, on the main thread.
 */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
