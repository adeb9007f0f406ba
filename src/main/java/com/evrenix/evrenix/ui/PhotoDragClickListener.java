/*
 * A click on the photo screen asks for confirmation, passing this listener as the parent of the
 * confirm listener.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.view.ConfirmDialog;

class PhotoDragClickListener implements View.OnClickListener {
	final PhotoActivity activity;
	PhotoDragClickListener(PhotoActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {

		ConfirmDialog.showConfirm(activity.activity, "确定开始拖运?",
				new PhotoDragConfirmListener(this));
	}
}
