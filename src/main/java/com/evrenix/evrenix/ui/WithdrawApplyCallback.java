/*
 * Handles the result of a withdrawal application. The dialog is dismissed first. Success shows a
 * toast, speaks a confirmation through SpeechHelper, returns RESULT_OK and finishes the screen.
 * Failure shows the server message and keeps the form open.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.FormatUtils;
import com.evrenix.evrenix.audio.SpeechHelper;

class WithdrawApplyCallback extends ResultCallback<ApiResult<Void>> {

	private final CenteredDialog dialog;

	final WithdrawalsActivity activity;

	WithdrawApplyCallback(WithdrawalsActivity withdrawalsActivity,
			CenteredDialog dialog) {
		this.activity = withdrawalsActivity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(ApiResult<Void> result) {
		dialog.dismiss();

		if (result.isSuccess()) {
			Context context = activity.activity;
			FormatUtils.showToast(context, "申请成功，3个工作日内到账",
					Toast.LENGTH_SHORT);
			SpeechHelper.getInstance(context).speak("提现申请成功，3个工作日内到账");
			// RESULT_OK, with no data intent, goes back to the activity that started this screen
			// for a result; WithdrawClickListener does so with request code 1.
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
		} else {
			FormatUtils.showToast(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT);
		}
	}

}
