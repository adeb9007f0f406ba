/*
 * Reports the result of a code-send request. Success shows a long toast. Failure shows the server
 * message and stops the countdown that LoginActivity's countdownHandler is running.
 */
package com.evrenix.evrenix.ui;

import android.os.Message;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;

class SendCodeCallback extends ResultCallback<ApiResult<Void>> {

	final LoginActivity activity;

	SendCodeCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onResult(ApiResult<Void> result) {
		if (result.isSuccess()) {
			Toast.makeText(activity.activity, "验证码发送成功，请注意接收短信",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
			// Stop the countdown and re-enable the send button
			activity.countdownHandler.removeMessages(0);
			// After pending ticks are removed, one message with arg1 = 0 makes CountdownHandler
			// re-enable the button and restore its label at once.
			activity.countdownHandler.sendMessage(Message.obtain(
					activity.countdownHandler, 0, 0, 0));
		}
	}

}
