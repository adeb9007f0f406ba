/*
 * Download button handler for the update dialog. Each click passes the application and the chosen
 * VersionInfo to download on the updator reached through the dialog.
 */
package com.evrenix.evrenix.upgrade;

import android.app.Application;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final Application application;
	private final VersionInfo versionInfo;

	DownloadClickListener(UpdateDialog dialog, Application application,
			VersionInfo versionInfo) {
		this.dialog = dialog;
		this.application = application;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(View v) {
		dialog.updator.download(application, versionInfo);
	}
}
