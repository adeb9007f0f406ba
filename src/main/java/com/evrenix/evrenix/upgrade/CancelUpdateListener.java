/*
 * Dialog button handler that marks the download record as cancelled and, for a forced version,
 * ends the process.
 */
package com.evrenix.evrenix.upgrade;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
	final Updator updator;
	private final DownloadInfo info;
	private final VersionInfo versionInfo;

	CancelUpdateListener(Updator updator, DownloadInfo info,
			VersionInfo versionInfo) {
		this.updator = updator;
		this.info = info;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 2 is the cancelled code in DownloadInfo's state list, the same value a new record starts
		// with.
		info.setState(2);
		if (versionInfo.forced) {
			System.exit(0);
		}
	}
}
