package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.PayApi;
import com.evrenix.evrenix.api.UserTable;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class WithDrawsPwdSubmitCallable implements Callable {
	final WithDrawsPwdActivity activity;
	private final String param3;
	private final String param2;
	private final String param1;
	WithDrawsPwdSubmitCallable(WithDrawsPwdActivity a,String p1,String p2,String p3){
		activity=a;
		param1=p1;
		param2=p2;
		param3=p3;
	}
	@Override
	public ApiResult<JSONObject> call() {
		// resetPwd chooses change over first-time set. Both send the stored driving_licence, or an
		// empty string if unset, plus the three values unchanged.
		if (activity.resetPwd) {
			return PayApi.changeTcerDrawPwd(
					new UserTable(activity.activity)
							.getString("driving_licence", ""), param1, param2,
					param3);
		} else {
			return PayApi.setTcerDrawPwd(
					new UserTable(activity.activity).getString("driving_licence",
							""), param1, param2, param3);
		} 
	}
}
