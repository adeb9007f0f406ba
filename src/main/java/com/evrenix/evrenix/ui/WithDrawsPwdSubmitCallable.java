package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.PayApi;
import com.evrenix.evrenix.api.UserTable;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class WithDrawsPwdSubmitCallable implements Callable {
	final WithDrawsPwdActivity activity;
	private final String password;
	private final String code;
	private final String phone;
	WithDrawsPwdSubmitCallable(WithDrawsPwdActivity a,String phone,String code,String password){
		activity=a;
		this.phone=phone;
		this.code=code;
		this.password=password;
	}
	@Override
	public ApiResult<JSONObject> call() {
		// resetPwd chooses change over first-time set. Both send the stored driving_licence, or an
		// empty string if unset, plus phone, code and password unchanged.
		if (activity.resetPwd) {
			return PayApi.changeTcerDrawPwd(
					new UserTable(activity.activity)
							.getString("driving_licence", ""), phone, code,
					password);
		} else {
			return PayApi.setTcerDrawPwd(
					new UserTable(activity.activity).getString("driving_licence",
							""), phone, code, password);
		} 
	}
}
