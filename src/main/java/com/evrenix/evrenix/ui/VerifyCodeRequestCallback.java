/*
 * Reports the outcome of the verification-code request: success shows a notice, and failure shows
 * the server message and resets the countdown.
 */
package com.evrenix.evrenix.ui;

import android.os.Message;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;

class VerifyCodeRequestCallback extends ResultCallback<ApiResult<Void>> {
	final WithDrawsPwdActivity activity;
	VerifyCodeRequestCallback(WithDrawsPwdActivity a){
		activity=a;
	}
	@Override
	public void onResult(ApiResult<Void> result) {
		if (result.isSuccess()) {
			Toast.makeText(activity.activity, "验证码发送成功，请注意接收短信", Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(activity.activity, result.getMessage(), Toast.LENGTH_LONG).show();
			// end the countdown at once so the code can be requested again
			activity.countdownHandler.removeMessages(0);
			// A message with arg1 0 makes the countdown handler re-enable the button and restore
			// its label at once.
			activity.countdownHandler.sendMessage(Message.obtain(
					activity.countdownHandler, 0, 0, 0));
		}
	}
}
