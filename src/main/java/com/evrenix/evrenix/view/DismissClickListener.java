/*
 * Wraps every MessageDialog button. Dismissing first means a listener that opens another dialog
 * finds this one already gone, and a null listener leaves the button only closing the dialog.
 */
package com.evrenix.evrenix.view;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button: closes the dialog, then runs the caller's listener (if any).
 */
class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final View.OnClickListener listener;

	DismissClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
