/*
 * Handles the balance reply for WithdrawalsActivity: it always dismisses the waiting dialog, then
 * either shows and stores the withdrawable amount or leaves the screen.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.FormatUtils;

import org.json.JSONObject;

class LeftMoneyCallback extends ResultCallback<ApiResult<JSONObject>> {
	private final CenteredDialog dialog;
	final WithdrawalsActivity activity;
	LeftMoneyCallback(WithdrawalsActivity act,CenteredDialog d){
		activity=act;
		dialog=d;
	}
	@Override
	public void onResult(ApiResult<JSONObject> result) {
		// The dialog closes first, on every outcome.
		dialog.dismiss();
		if (result.isSuccess()) {
			// optInt gives 0 for a missing key, so a missing draw_state sends the user to set a
			// password.
			int state = result.getData().optInt("draw_state");
			// The balance is truncated to whole units, e.g. 12.9 becomes 12.
			int leftMoney = (int) result.getData().optDouble("left_money_1");
			// Only draw_state 1 shows the balance; any other value, 0 included, opens
			// WithDrawsPwdActivity and finishes this screen.
			if (state == 1) {
				activity.infoText.setText("可提款额度：" + leftMoney + " 元");
				// The stored amount is the same truncated whole number shown in the text.
				activity.leftMoney = leftMoney;
			} else {

				FormatUtils.showToast(activity.activity, "请先设置提现密码",
						Toast.LENGTH_SHORT);
				activity.startActivity(new Intent(activity.activity, WithDrawsPwdActivity.class
						));
				activity.finish();
			}
		} else {
			// Any failure closes the screen after the toast.
			FormatUtils.showToast(activity.activity, result.getMessage(), Toast.LENGTH_SHORT);
			activity.finish();
		}
	}
}
