package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.UserApi;

/**
 * Submits the personal details form for an existing user id.
 */
class SavePersonalTask implements Callable {

	final CompletePersonalActivity activity;
	private final String card;
	private final String drivingLicence;
	private final String mobile;
	private final long userId;
	private final String name;

	SavePersonalTask(CompletePersonalActivity completePersonalActivity,
			long userId, String name, String mobile, String card,
			String drivingLicence) {
		this.activity = completePersonalActivity;
		this.userId = userId;
		this.name = name;
		this.mobile = mobile;
		this.card = card;
		this.drivingLicence = drivingLicence;
	}

	/**
	 * Card and driving licence are upper-cased before sending. Both must be non-null, or
	 * toUpperCase throws before any request is made.
	 */
	public ApiResult<JSONObject> submitPersonal() {
		return UserApi.regist(userId, name, mobile, card.toUpperCase(),
				"".toUpperCase(), drivingLicence.toUpperCase());
	}

	@Override
	public Object call() {
		return submitPersonal();
	}
}
