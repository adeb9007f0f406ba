/*
 * Cancel button handler for the update dialog. It clears the upgrading flag on the dialog's
 * updator, and if the version is marked forced it ends the whole process with System.exit.
 */
package com.evrenix.evrenix.upgrade;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final VersionInfo versionInfo;

	CancelClickListener(UpdateDialog dialog, VersionInfo versionInfo) {
		this.dialog = dialog;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(View v) {
		dialog.updator.upgrading = false;
		if (versionInfo.forced) {
			System.exit(0);
		}
	}
}
