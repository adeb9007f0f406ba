package com.evrenix.evrenix.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evrenix.evrenix.audio.CenteredDialog;

class PhotoUploadHandler extends Handler {
	private final CenteredDialog dialog;
	private final int photoIndex;
	final PhotoUploadThread uploadThread;
	PhotoUploadHandler(PhotoUploadThread uploadThread ,CenteredDialog d,int p) {
		dialog=d;
		photoIndex=p;
		this.uploadThread=uploadThread;
	}
	@Override
	public void handleMessage(Message msg) {
		dialog.dismiss();
		// Only a successful upload replaces the slot's preview and path; on failure the slot keeps
		// its old photo.
		if (uploadThread.uploadedUrl != null) {
			// photoIndex must be a valid index into both arrays.
			// The temp file's address is the same on every retake; clearing it first makes the view
			// load the new photo.
			uploadThread.activity.photoViews[photoIndex].setImageURI(null);
			uploadThread.activity.photoViews[photoIndex].setImageURI(Uri.fromFile(PhotoActivity.photoTempFile));
			uploadThread.activity.photoPaths[photoIndex] = uploadThread.uploadedUrl;
		}
	}
}
