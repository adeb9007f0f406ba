/*
 * Runnable that wraps a single message for ConfirmDialog.showMessage, so the dialog appears on
 * whichever thread runs it rather than on the thread that built it.
 */
package com.evrenix.evrenix.upgrade;

import android.content.Context;

import com.evrenix.evrenix.view.ConfirmDialog;

class ToastRunnable implements Runnable {
	final Updator updator;
	private final Context context;
	private final String message;

	ToastRunnable(Updator updator, Context context, String message) {
		this.updator = updator;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		ConfirmDialog.showMessage(context, message);
	}
}
