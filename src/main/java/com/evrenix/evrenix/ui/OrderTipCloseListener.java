/*
 * Click listener that finishes its OrderTipActivity, whichever view was clicked.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class OrderTipCloseListener implements View.OnClickListener {
	final OrderTipActivity activity;
	OrderTipCloseListener(OrderTipActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
