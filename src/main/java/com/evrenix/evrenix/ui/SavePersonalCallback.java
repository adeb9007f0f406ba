/*
 * Stores the profile returned after saving personal details. The dialog is dismissed first. On
 * success UserTable is cleared and refilled from the response JSON, then goNext runs and a success
 * toast is shown. On failure the server message is toasted and nothing is stored.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CenteredDialog;

class SavePersonalCallback extends ResultCallback<ApiResult<JSONObject>> {

	final CompletePersonalActivity activity;

	private final CenteredDialog dialog;

	SavePersonalCallback(CompletePersonalActivity completePersonalActivity,
			CenteredDialog dialog) {
		super();
		this.activity = completePersonalActivity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(ApiResult<JSONObject> result) {
		dialog.dismiss();

		if (result.isSuccess()) {
			JSONObject data = result.getData();
			final UserTable user = new UserTable(activity.activity);
			// Cleared before writing, so the stored profile is rebuilt from this response alone.
			user.clear();
			// optLong yields 0 when id is absent.
			user.setId(data.optLong("id"));

			// isNull is true for both a missing key and JSON null. In either case the key is
			// skipped, so optString never stores the literal text "null".
			if (!data.isNull("name")) {
				user.putString("name", data.optString("name"));
			}
			if (!data.isNull("mobile")) {
				user.putString("mobile", data.optString("mobile"));
			}
			if (!data.isNull("card")) {
				user.putString("card", data.optString("card"));
			}
			if (!data.isNull("car_num")) {
				user.putString("car_num", data.optString("car_num"));
			}
			if (!data.isNull("tc_name")) {
				user.putString("tc_name", data.optString("tc_name"));
			}
			if (!data.isNull("driving_licence")) {
				user.putString("driving_licence",
						data.optString("driving_licence"));
			}
			if (!data.isNull("bank_card")) {
				user.putString("bank_card", data.optString("bank_card"));
			}
			// checked is always written and defaults to 0 when the response lacks it.
			user.putInt("checked", data.optInt("checked", 0));

			activity.goNext();
			Toast.makeText(activity.activity, "操作成功", Toast.LENGTH_SHORT)
					.show();

		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
