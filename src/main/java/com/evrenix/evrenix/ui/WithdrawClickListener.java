/*
 * Opens WithdrawalsActivity for a result with request code 1, so WithdrawlsListActivity receives
 * the RESULT_OK that WithdrawApplyCallback sets after a successful application.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
	final WithdrawlsListActivity activity;

	WithdrawClickListener(WithdrawlsListActivity withdrawlsListActivity) {
		this.activity = withdrawlsListActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.activity, WithdrawalsActivity.class);
		activity.startActivityForResult(intent, 1);
	}

}
