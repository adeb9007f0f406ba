/*
 * Finishes the OrderTipActivity whenever the attached dialog is dismissed, whatever caused the
 * dismissal.
 */
package com.evrenix.evrenix.ui;

import android.content.DialogInterface;

class OrderTipDismissListener implements DialogInterface.OnDismissListener {
	final OrderTipActivity activity;
	OrderTipDismissListener(OrderTipActivity a){
		activity=a;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
