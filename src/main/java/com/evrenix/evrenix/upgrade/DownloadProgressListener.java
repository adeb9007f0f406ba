/*
 * Turns DownloadInfo state changes into updates on the update dialog. It shows connecting text and
 * byte counts, and it clears the updator's upgrading flag when a download is cancelled or fails.
 * After a finished download, mode 1 installs the saved APK at once and closes the dialog. Any
 * other mode hands off to a PatchInstallThread, which merges a patch and then installs. Because
 * this class writes to views directly, state changes must reach it on the thread that owns those
 * views.
 */
package com.evrenix.evrenix.upgrade;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrenix.evrenix.audio.PackageUtils;
import com.evrenix.evrenix.audio.StorageUtils;

class DownloadProgressListener implements UpgradeListener {
	final Updator updator;
	private final TextView statusText;
	private final ProgressBar progressBar;
	private final int mode;
	private final Application application;
	private final String apkPath;
	private final AlertDialog dialog;
	private final VersionInfo versionInfo;

	DownloadProgressListener(Updator updator, TextView statusText,
			ProgressBar progressBar, int mode, Application application,
			String apkPath, AlertDialog dialog, VersionInfo versionInfo) {
		this.updator = updator;
		this.statusText = statusText;
		this.progressBar = progressBar;
		this.mode = mode;
		this.application = application;
		this.apkPath = apkPath;
		this.dialog = dialog;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onStateChanged(DownloadInfo state) {
		// 0 waiting, 1 downloading, 2 cancelled, 3 finished, 4 error
		switch (state.getState()) {
		case 0:
			statusText.setText("连接资源中...");
			break;
		case 1:
			String text = "已下载"
					+ StorageUtils.formatSize(state.getDownloaded());
			// A total of zero or less means the size is unknown, so the bar spins instead of
			// filling.
			if (state.getTotal() > 0) {
				progressBar.setIndeterminate(false);
				// Max and progress are both in bytes. For a 5242880-byte total, max becomes
				// 5242880 and progress is the byte count so far.
				progressBar.setMax((int) state.getTotal());
				progressBar.setProgress((int) state.getDownloaded());
				text += "/共" + StorageUtils.formatSize(state.getTotal());
			} else {
				progressBar.setIndeterminate(true);
				text += "/未知";
			}
			statusText.setText(text);
			break;
		case 2:
			updator.upgrading = false;
			break;
		case 3:
			// The bar goes back to spinning because installing or merging reports no measurable
			// progress.
			progressBar.setIndeterminate(true);
			statusText.setText("下载完成，准备安装...");
			// Mode 1 installs the downloaded APK directly; otherwise a patch is merged first
			if (mode == 1) {
				if (!PackageUtils.installApk(application, apkPath)) {
					statusText.setText("安装失败");
				}
				updator.upgrading = false;
				dialog.dismiss();
			} else {
				// In this branch the upgrading flag is not cleared and the dialog is not
				// dismissed. The thread clears the flag when it ends.
				new PatchInstallThread(this, application, versionInfo, state,
						statusText).start();
			}
			break;
		case 4:
			statusText.setText("下载出错");
			updator.upgrading = false;
			break;
		}
	}
}
