/*
 * Stand-in for iFlytek's SpeechUtility (speech synthesis is a cloud engine not used here; not the
 * vendor's code): createUtility does nothing.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private SpeechUtility() {
	}

	public static void createUtility(Context context, String params) {
	}
}
