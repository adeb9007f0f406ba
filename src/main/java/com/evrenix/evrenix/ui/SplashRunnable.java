/*
 * Runnable that moves the splash screen on by calling navigateNext.
 */
package com.evrenix.evrenix.ui;

class SplashRunnable implements Runnable {
	final SplashActivity activity;
	SplashRunnable(SplashActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.navigateNext();
	}
}
