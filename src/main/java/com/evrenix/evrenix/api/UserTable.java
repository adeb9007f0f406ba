/*
 * Keeps the signed-in driver's profile in the "user" preferences through PrefsHelper. It is filled
 * from a server JSON reply and read back as an id and a checked flag.
 */
package com.evrenix.evrenix.api;

import android.content.Context;

import com.evrenix.evrenix.log.PrefsHelper;

import org.json.JSONObject;

public class UserTable extends PrefsHelper {
	public UserTable(Context context) {
		super("user", context);
	}

	public void setId(long id) {
		putLong("id", id);
	}

	public void loadFromJson(JSONObject json) {
		// A missing id is stored as 0, which hasId treats as no account.
		setId(json.optLong("id"));

		// isNull is true for both absent keys and JSON null, so these string fields keep their
		// earlier stored values.
		if (!json.isNull("name")) {
			putString("name", json.optString("name"));
		}
		if (!json.isNull("mobile")) {
			putString("mobile", json.optString("mobile"));
		}
		if (!json.isNull("card")) {
			putString("card", json.optString("card"));
		}
		if (!json.isNull("car_num")) {
			putString("car_num", json.optString("car_num"));
		}
		if (!json.isNull("tc_name")) {
			putString("tc_name", json.optString("tc_name"));
		}
		if (!json.isNull("driving_licence")) {
			putString("driving_licence", json.optString("driving_licence"));
		}
		// These three are always overwritten, falling back to 0, 0 and "".
		putLong("tc_id", json.optLong("tc_id", 0));
		putInt("checked", json.optInt("checked", 0));
		putString("pop_code", json.optString("pop_code", ""));
	}

	public long getId() {
		return getLong("id", 0L);
	}

	public boolean hasId() {
		return getId() != 0;
	}

	public boolean isChecked() {
		// Returns true only when an id is stored and checked equals exactly 1, so a stored checked
		// of 2 gives false.
		return hasId() && getInt("checked", 0) == 1;
	}
}
