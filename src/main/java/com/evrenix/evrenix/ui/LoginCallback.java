/*
 * Completes a login attempt. The progress dialog is dismissed first. On success the returned JSON
 * is written into UserTable before goNext is called, so the next screen finds the stored user. On
 * failure the server message is toasted and the activity stays.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CenteredDialog;

class LoginCallback extends ResultCallback<ApiResult<JSONObject>> {

	final LoginActivity activity;

	private final CenteredDialog dialog;

	LoginCallback(LoginActivity loginActivity, CenteredDialog dialog) {
		super();
		this.activity = loginActivity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(ApiResult<JSONObject> result) {
		dialog.dismiss();

		if (result.isSuccess()) {
			JSONObject object = result.getData();
			new UserTable(activity.activity).loadFromJson(object);
			activity.goNext();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
