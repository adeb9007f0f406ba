/*
 * Runs when the haul is confirmed. It shows a progress dialog, then starts the start-haul request
 * in the background and hands the dialog to the result callback, which dismisses it.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.ass.forum.async.AsyncRunner;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.view.ConfirmDialog;

class PhotoDragConfirmListener implements View.OnClickListener {
	final PhotoDragClickListener parent;
	PhotoDragConfirmListener (PhotoDragClickListener p){
		parent=p;
	}
	@Override
	public void onClick(View v) {
		final CenteredDialog d = ConfirmDialog
				.showProgress(parent.activity.activity);
		
		AsyncRunner.execute(new DragOrderStateCallable(this),
				new DragOrderCallback(this,d));
	}
}
