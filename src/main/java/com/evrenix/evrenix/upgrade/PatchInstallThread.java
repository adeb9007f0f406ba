/*
 * Background step for patch updates. It locates the installed APK, derives from the version URL
 * where the full new APK should be saved, merges the downloaded patch at the download record's
 * path into that file, and installs the result. Because this runs off the main thread, status
 * messages go through the text view's post. The shared upgrading flag is cleared on every normal
 * return, whether the merge and install worked or not.
 */
package com.evrenix.evrenix.upgrade;

import android.app.Application;
import android.util.Log;
import android.widget.TextView;

import com.evrenix.evrenix.audio.PackageUtils;

class PatchInstallThread extends Thread {
	final DownloadProgressListener progressListener;
	private final Application application;
	private final VersionInfo versionInfo;
	private final DownloadInfo info;
	private final TextView statusText;

	PatchInstallThread(DownloadProgressListener progressListener,
			Application application, VersionInfo versionInfo,
			DownloadInfo info, TextView statusText) {
		this.progressListener = progressListener;
		this.application = application;
		this.versionInfo = versionInfo;
		this.info = info;
		this.statusText = statusText;
	}

	public void run() {
		String oldApkPath = PackageUtils.getApkPath(application,
				application.getPackageName());
		// The new APK's name is taken from the full version URL. The patch's own location comes
		// from the download record instead.
		String newApkName = progressListener.updator.extractFileName(versionInfo.url);
		String newApkPath = progressListener.updator.getSavePath(application,
				newApkName);
		if (Updator.mergePatch(application, oldApkPath, newApkPath,
				this.info.getPath())) {
			if (!PackageUtils.installApk(application, newApkPath)) {
				showStatus("安装失败");
			}
		} else {
			Log.d("", "合并失败");
			showStatus("合并失败");
		}
		// Reached after a successful install, a failed install, or a failed merge alike.
		progressListener.updator.upgrading = false;
	}

	/** This thread may not touch the dialog's views; the text is set on the main thread. */
	private void showStatus(final String text) {
		statusText.post(new Runnable() {
			public void run() {
				statusText.setText(text);
			}
		});
	}
}
