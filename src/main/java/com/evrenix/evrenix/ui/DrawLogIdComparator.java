/*
 * Sorts DrawLog entries by ascending id, taking the sign from the id difference; the activity
 * reference is stored but not used by compare.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.bean.DrawLog;

import java.util.Comparator;

class DrawLogIdComparator implements Comparator<DrawLog> {

	final WithdrawlsListActivity activity;

	DrawLogIdComparator(WithdrawlsListActivity withdrawlsListActivity) {
		this.activity = withdrawlsListActivity;
	}

	@Override
	public int compare(DrawLog lhs, DrawLog rhs) {
		return (int) (lhs.getId() - rhs.getId());
	}
}
