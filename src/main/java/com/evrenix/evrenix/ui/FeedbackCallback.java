/*
 * Handles the result of a feedback submission. The progress dialog is dismissed first on both
 * paths. Success shows a fixed thanks toast and closes FeedBackActivity. Failure shows the server
 * message as a long toast and leaves the screen open, so the text can be sent again.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;

class FeedbackCallback extends ResultCallback<ApiResult<Void>> {

	final FeedBackActivity activity;

	private final CenteredDialog dialog;

	FeedbackCallback(FeedBackActivity feedBackActivity, CenteredDialog dialog) {
		this.activity = feedBackActivity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(ApiResult<Void> result) {
		dialog.dismiss();

		if (result.isSuccess()) {
			Toast.makeText(activity.activity, "感谢您的反馈，更好的服务离不开您的支持！",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

}
