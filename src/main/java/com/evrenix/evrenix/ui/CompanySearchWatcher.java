/*
 * Text watcher that triggers CompanyInputActivity's company search.
 */
package com.evrenix.evrenix.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变化后搜索公司
 */
class CompanySearchWatcher implements TextWatcher {
	final CompanyInputActivity activity;

	CompanySearchWatcher(CompanyInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, deletions down to an empty field included, with no delay between
		// keystrokes.
		activity.search();
	}
}
