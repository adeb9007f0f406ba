package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.UserApi;

/**
 * Logs in with phone, password and SMS code captured at construction. Call it through
 * Callable.call() off the UI thread.
 */
class LoginTask implements Callable {

	final LoginActivity activity;
	private final String code;
	private final String password;
	private final String phone;

	LoginTask(LoginActivity loginActivity, String phone, String password,
			String code) {
		this.activity = loginActivity;
		this.phone = phone;
		this.password = password;
		this.code = code;
	}

	public ApiResult<JSONObject> login() {
		return UserApi.validate(phone, password, code);
	}

	@Override
	public Object call() {
		return login();
	}

}
