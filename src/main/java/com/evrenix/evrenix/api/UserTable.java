package com.evrenix.evrenix.api;

import android.content.Context;

import com.evrenix.evrenix.log.PrefsHelper;

import org.json.JSONObject;

public class UserTable extends PrefsHelper {
	public UserTable(Context context) {
		super("user", context);
	}

	public void setId(long id) {
		putLong2("id", id);
	}

	public void loadFromJson(JSONObject json) {
		setId(json.optLong("id"));

		if (!json.isNull("name")) {
			putString2("name", json.optString("name"));
		}
		if (!json.isNull("mobile")) {
			putString2("mobile", json.optString("mobile"));
		}
		if (!json.isNull("card")) {
			putString2("card", json.optString("card"));
		}
		if (!json.isNull("car_num")) {
			putString2("car_num", json.optString("car_num"));
		}
		if (!json.isNull("tc_name")) {
			putString2("tc_name", json.optString("tc_name"));
		}
		if (!json.isNull("driving_licence")) {
			putString2("driving_licence", json.optString("driving_licence"));
		}
		putLong2("tc_id", json.optLong("tc_id", 0));
		putInt2("checked", json.optInt("checked", 0));
		putString2("pop_code", json.optString("pop_code", ""));
	}

	public long getPrefs() {
		return getLong2("id", 0L);
	}

	public boolean hasId() {
		return getPrefs() != 0;
	}

	public boolean isChecked() {
		return hasId() && getInt2("checked", 0) == 1;
	}
}
