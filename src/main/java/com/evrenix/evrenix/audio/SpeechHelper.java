/*
 * Lazy singleton around an iFlytek SpeechSynthesizer set up for cloud synthesis, used to read text
 * aloud. getInstance builds it once from the application context and passes this helper to a
 * TtsInitListener. While the package-visible flag initialized is false, speak only stores its text
 * in pendingText and stop does nothing. Once the flag is true, each speak call starts synthesis
 * with its own TtsSynthListener.
 */
package com.evrenix.evrenix.audio;

import android.content.Context;
import android.os.Environment;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 语音合成he朗读接口
 */
public class SpeechHelper {

	private static SpeechHelper instance;
	private SpeechSynthesizer synthesizer;

	private SpeechHelper() {
	}

	public static synchronized SpeechHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SpeechHelper();
			// The application context is used so the singleton does not hold an activity.
			instance.initSynthesizer(context.getApplicationContext());
		}
		return instance;
	}

	private void setParameters() {
		// 清空参数
		synthesizer.setParameter(SpeechConstant.PARAMS, null);

		Setting.showLogcat(false);

		// 根据合成引擎设置相应参数
		synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		// 设置在线合成发音人
		synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
		// 设置合成语速
		synthesizer.setParameter(SpeechConstant.SPEED, "70");
		// 设置合成音调
		synthesizer.setParameter(SpeechConstant.PITCH, "50");
		// 设置合成音量
		synthesizer.setParameter(SpeechConstant.VOLUME, "50");

		// 设置播放器音频流类型
		synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter("request_audio_focus", "true");
		// PARAMS is set again last, after the reset to null above, so synthesized audio is also
		// written to test.pcm in external storage.
		synthesizer.setParameter(SpeechConstant.PARAMS, "tts_audio_path=" + Environment.getExternalStorageDirectory() + "/test.pcm");
	}

	private void initSynthesizer(Context context) {
		// 初始化合成对象
		synthesizer = SpeechSynthesizer.createSynthesizer(context, new TtsInitListener(this));
		setParameters();
	}

	public void stop() {
		if (initialized) {
			try {
				// Exceptions from stopSpeaking are caught and printed, so callers of stop do not
				// see them.
				synthesizer.stopSpeaking();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void speak(String s) {
		speakWithCallback(s, null);
	}

	boolean initialized = false;

	public void speakWithCallback(String s, TtsDoneCallback callback) {
		if (!initialized) {
			// Only the latest text is kept: earlier pending text, and any callback, are dropped.
			pendingText = s;
			return;
		}
		 // Each call builds its own listener carrying the callback, which is null when the call
		 // comes from speak.
		 synthesizer.startSpeaking(s, new TtsSynthListener(this, callback));	
	}

	String pendingText;
}
