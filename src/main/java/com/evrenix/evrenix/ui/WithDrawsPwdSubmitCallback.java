/*
 * Handles the reply to setting or changing the withdrawal password, closing the progress dialog
 * first. Success toasts and finishes the activity, while failure shows the message in a dialog and
 * leaves the activity open.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.view.ConfirmDialog;

import org.json.JSONObject;

class WithDrawsPwdSubmitCallback extends ResultCallback<ApiResult<JSONObject>> {
	final WithDrawsPwdActivity activity;
	private final CenteredDialog dialog;

	WithDrawsPwdSubmitCallback(WithDrawsPwdActivity act, CenteredDialog d) {
		activity=act;
		dialog = d;
	}

	@Override
	public void onResult(ApiResult<JSONObject> result) {
		dialog.dismiss();
		if (result.isSuccess()) {
			Toast.makeText(activity.activity, "设置成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			ConfirmDialog.showMessage(activity.activity, result.getMessage());
		}
	}
}
