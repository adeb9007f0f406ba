/*
 * Starts the camera for one photo slot, asking it to write into PhotoActivity's shared temporary
 * file.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 点击照片位置时拍照，请求码即照片位置
 */
class PhotoClickListener implements View.OnClickListener {
	final PhotoActivity activity;
	private final int slot;

	PhotoClickListener(PhotoActivity activity, int slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Every slot writes to the same file, so each result must be read before the next capture
		// overwrites it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoActivity.photoTempFile));
		// The slot number doubles as the request code, so the result handler can tell which slot
		// the photo belongs to.
		activity.startActivityForResult(intent, slot);
	}
}
