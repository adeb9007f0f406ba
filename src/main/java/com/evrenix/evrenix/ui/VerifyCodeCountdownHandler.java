/*
 * Counts down on the resend button. Each message shows its arg1 in the label and, while arg1 is
 * above zero, posts a copy one lower a second later. At zero the button is re-enabled.
 */
package com.evrenix.evrenix.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VerifyCodeCountdownHandler extends Handler {
	WeakReference<WithDrawsPwdActivity> activityRef;

	public VerifyCodeCountdownHandler(WithDrawsPwdActivity act) {
		activityRef = new WeakReference<WithDrawsPwdActivity>(act);
	}

	@Override
	public void handleMessage(Message msg) {
		WithDrawsPwdActivity activity = activityRef.get();
		if (activity != null) {
			activity.sendCodeButton.setText("重新发送(" + msg.arg1 + ")");
			if (msg.arg1 > 0) {
				Message m = Message.obtain(this, 0, --msg.arg1, 0);
				sendMessageDelayed(m, 1000);
			} else {
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText("获取验证码");
			}
		}
	}
}
