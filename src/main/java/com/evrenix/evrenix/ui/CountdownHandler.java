/*
 * Runs the resend countdown on LoginActivity's send-code button. It holds the activity through a
 * WeakReference, so a pending delayed message does not keep a closed activity alive.
 */
package com.evrenix.evrenix.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CountdownHandler extends Handler {

	WeakReference<LoginActivity> activityRef;

	public CountdownHandler(LoginActivity activity) {
		activityRef = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		LoginActivity activity = activityRef.get();
		if (activity != null) {
			activity.sendCodeButton.setText("重新发送(" + msg.arg1 + ")");
			if (msg.arg1 > 0) {
				// Re-posts itself one second later with arg1 one lower, for example 60, 59 and so
				// on down to 0. At 0 the button is re-enabled and gets back its default label.
				sendMessageDelayed(
						Message.obtain(this, 0, --msg.arg1, 0), 1000);
			} else {
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText("获取验证码");
			}
		}
	}
}
