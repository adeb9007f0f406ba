/*
 * Runs the countdown on the order dialog's accept button once a first message is sent from
 * outside. Each message shows the seconds left, schedules the next tick a second later and
 * decrements the count. The activity is finished when the count drops below zero.
 */
package com.evrenix.evrenix.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class OrderCountdownHandler extends Handler {
	private int remainingSeconds = 20;
	private final WeakReference<OrderDialogActivity> activityRef;
	public OrderCountdownHandler(OrderDialogActivity activity){
		activityRef=new WeakReference<OrderDialogActivity>(activity); 
	}
	@Override
	public void handleMessage(Message msg) {
		OrderDialogActivity activity = activityRef.get();
		if (activity != null) {
			activity.acceptButton.setText("接单 " + remainingSeconds + "'");
			// the accept button only becomes active after the first seconds
			activity.acceptButton.setEnabled(remainingSeconds < 17);
			sendEmptyMessageDelayed(0, 1000);
			// The labels run from 20 down to 0, and the button is enabled from the tick showing
			// 16.
			remainingSeconds--;
			if (remainingSeconds < 0) {
				activity.finish();
			}
		}
	}
}
