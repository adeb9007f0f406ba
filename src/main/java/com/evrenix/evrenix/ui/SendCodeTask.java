/*
 * Asks CommonApi.sendMessage to send a message to the phone number captured at construction. It
 * returns the ApiResult<Void> that SendCodeCallback consumes.
 */
package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.CommonApi;

class SendCodeTask implements Callable {

	final LoginActivity activity;
	private final String phone;

	SendCodeTask(LoginActivity loginActivity, String phone) {
		this.activity = loginActivity;
		this.phone = phone;
	}

	public ApiResult<Void> sendCode() {
		return CommonApi.sendMessage(phone);
	}

	@Override
	public Object call() {
		return sendCode();
	}

}
