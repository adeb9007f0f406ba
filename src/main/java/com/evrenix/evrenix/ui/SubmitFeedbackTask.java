/*
 * Sends the feedback text along with the mobile number stored in UserTable.
 */
package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.CommonApi;
import com.evrenix.evrenix.api.UserTable;

class SubmitFeedbackTask implements Callable {

	final FeedBackActivity activity;
	private final String content;

	SubmitFeedbackTask(FeedBackActivity feedBackActivity, String content) {
		this.activity = feedBackActivity;
		this.content = content;
	}

	public ApiResult<Void> submitFeedback() {
		UserTable user = new UserTable(activity.activity);
		// The number is read when the task runs, and an empty string is sent if none is stored.
		String mobile = user.getString("mobile", "");
		return CommonApi.sendFeedback(mobile, content);
	}

	@Override
	public Object call() {
		return submitFeedback();
	}
}
