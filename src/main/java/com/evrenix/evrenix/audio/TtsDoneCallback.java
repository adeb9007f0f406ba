/*
 * Callback invoked when one spoken passage finishes.
 */
package com.evrenix.evrenix.audio;

/**
 * 一段语音播报结束
 */
public interface TtsDoneCallback {
	void onDone();
}
