package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.UserApi;

/**
 * Logs in with phone, SMS code and referral code captured at construction. Call it through
 * Callable.call() off the UI thread.
 */
class LoginTask implements Callable {

	final LoginActivity activity;
	private final String referralCode;
	private final String code;
	private final String phone;

	LoginTask(LoginActivity loginActivity, String phone, String code,
			String referralCode) {
		this.activity = loginActivity;
		this.phone = phone;
		this.code = code;
		this.referralCode = referralCode;
	}

	public ApiResult<JSONObject> login() {
		return UserApi.validate(phone, code, referralCode);
	}

	@Override
	public Object call() {
		return login();
	}

}
