/*
 * Background task that requests a verification code for the given phone and returns the API result
 * as is.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.CommonApi;

import java.util.concurrent.Callable;

class VerifyCodeRequestCallable implements Callable {
	final WithDrawsPwdActivity activity;
	private final String phone;
	VerifyCodeRequestCallable(WithDrawsPwdActivity a, String p){
		activity=a;
		phone=p;
	}
	@Override
	public ApiResult<Void> call() {
		return CommonApi.sendMessage(phone);
	}
}
