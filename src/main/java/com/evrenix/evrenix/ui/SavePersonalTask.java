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
	private final String drivingLicence;
	private final String carNum;
	private final String company;
	private final long userId;
	private final String name;

	SavePersonalTask(CompletePersonalActivity completePersonalActivity,
			long userId, String name, String company, String drivingLicence,
			String carNum) {
		this.activity = completePersonalActivity;
		this.userId = userId;
		this.name = name;
		this.company = company;
		this.drivingLicence = drivingLicence;
		this.carNum = carNum;
	}

	/**
	 * Driving licence and car number are upper-cased before sending. Both must be non-null, or
	 * toUpperCase throws before any request is made.
	 */
	public ApiResult<JSONObject> submitPersonal() {
		return UserApi.regist(userId, name, company, drivingLicence.toUpperCase(),
				"", carNum.toUpperCase());
	}

	@Override
	public Object call() {
		return submitPersonal();
	}
}
