/*
 * Runnable carrying one state change. Callers set listener and info first, then run it to call
 * onStateChanged with that record.
 */
package com.evrenix.evrenix.upgrade;

class StateNotifier implements Runnable {
	final Updator updator;
	public UpgradeListener listener;
	public DownloadInfo info;

	StateNotifier(Updator updator) {
		this.updator = updator;
	}

	@Override
	public void run() {
		listener.onStateChanged(info);
	}
}
