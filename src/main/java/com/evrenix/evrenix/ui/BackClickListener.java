/*
 * Title-bar back action: each click plays sound effect 3, then finishes the given activity, which
 * closes the current screen.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;

class BackClickListener implements View.OnClickListener {
	final TitleBarHolder holder;
	private final Activity activity;

	BackClickListener(TitleBarHolder titleBarHolder, Activity activity) {
		this.holder = titleBarHolder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundEffects.play(3);
		activity.finish();
	}
}
