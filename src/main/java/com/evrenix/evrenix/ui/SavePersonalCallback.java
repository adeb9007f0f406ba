package com.evrenix.evrenix.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CenteredDialog;

/**
 * Stores the profile returned after the personal details are saved, then moves the activity on.
 */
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
			final UserTable rmp = new UserTable(activity.activity);
			// Clearing first means no field from an earlier profile survives when the new reply
			// lacks it.
			rmp.clear();
			// optLong gives 0 when "id" is absent.
			rmp.setId(data.optLong("id"));

			// isNull is true for a missing key and for JSON null, so neither is stored; optString
			// would turn JSON null into the text "null".
			if (!data.isNull("name")) {
				rmp.putString("name", data.optString("name"));
			}
			if (!data.isNull("mobile")) {
				rmp.putString("mobile", data.optString("mobile"));
			}
			if (!data.isNull("card")) {
				rmp.putString("card", data.optString("card"));
			}
			if (!data.isNull("car_num")) {
				rmp.putString("car_num", data.optString("car_num"));
			}
			if (!data.isNull("tc_name")) {
				rmp.putString("tc_name", data.optString("tc_name"));
			}
			if (!data.isNull("driving_licence")) {
				rmp.putString("driving_licence",
						data.optString("driving_licence"));
			}
			if (!data.isNull("bank_card")) {
				rmp.putString("bank_card", data.optString("bank_card"));
			}
			// "checked" is always written, and is 0 when the reply lacks it.
			rmp.putInt("checked", data.optInt("checked", 0));

			// goNext runs before the toast, so the toast can appear over the next screen.
			activity.goNext();
			Toast.makeText(activity.activity, "操作成功", Toast.LENGTH_SHORT)
					.show();

		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
