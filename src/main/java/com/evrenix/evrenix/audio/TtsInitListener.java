/*
 * Init listener that marks the SpeechHelper as ready and then speaks any text left while it was
 * starting.
 */
package com.evrenix.evrenix.audio;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

/**
 * 合成引擎初始化成功后标记可用，并播报初始化前留下的文字
 */
class TtsInitListener implements InitListener {
	final SpeechHelper helper;

	TtsInitListener(SpeechHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onInit(int code) {
		// On failure, initialized stays false and pendingText is kept.
		if (code != ErrorCode.SUCCESS) {
			AppLog.error("SpeechHelper", "init failed:" + code);
			return;
		}
		helper.initialized = true;
		if (helper.pendingText != null) {
			String text = helper.pendingText;
			// pendingText is cleared before speaking, so the text is spoken only once.
			helper.pendingText = null;
			helper.speak(text);
		}
	}
}
