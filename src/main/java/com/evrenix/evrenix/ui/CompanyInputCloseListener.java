/*
 * Close-button handler for CompanyInputActivity.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;

/**
 * Plays sound effect 3 and closes the company input screen.
 */
class CompanyInputCloseListener implements View.OnClickListener {

	final CompanyInputActivity activity;

	CompanyInputCloseListener(CompanyInputActivity companyInputActivity) {
		this.activity = companyInputActivity;
	}

	@Override
	public void onClick(View v) {
		// The sound is started before finish(), so it plays while the screen closes.
		SoundEffects.play(3);
		activity.finish();
	}

}
