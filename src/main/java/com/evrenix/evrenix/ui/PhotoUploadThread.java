/*
 * Background worker for one photo. It shrinks the shared temp photo file, writes the result back
 * over that same file, uploads it and keeps the returned URL in uploadedUrl. The handler then runs
 * with the dialog and photo index and reads uploadedUrl, which stays null if any step threw.
 */
package com.evrenix.evrenix.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evrenix.evrenix.audio.BitmapUtils;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.HttpUtil;
import com.evrenix.evrenix.log.AppPaths;

class PhotoUploadThread extends Thread {
	final PhotoActivity activity;
	private Handler handler;
	String uploadedUrl;

	PhotoUploadThread(PhotoActivity activity, CenteredDialog dialog,
			int photoIndex) {
		this.activity=activity;
		// The handler is created on the constructing thread, so its message runs on that thread's
		// Looper and not on this worker.
		handler = new PhotoUploadHandler(this, dialog, photoIndex);
	}

	@Override
	public void run() {
		try {
			byte[] data = BitmapUtils.compressImage(600, 600, 307200, 10,
					Uri.fromFile(PhotoActivity.photoTempFile),
							activity.activity);
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// A failed save is only logged, and the upload then sends the file as it stood.
			try {
				BitmapUtils.saveBitmap(bitmap,
						PhotoActivity.photoTempFile.getAbsolutePath(),
						Bitmap.CompressFormat.JPEG);
			} catch (Exception e) {
				e.printStackTrace();
			}
			uploadedUrl = HttpUtil
					.uploadFile(AppPaths.server() + "/taxi/upload.php",
							PhotoActivity.photoTempFile);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// always notify the UI so the loading dialog is closed
			handler.sendMessage(new Message());
		}
	}
}
