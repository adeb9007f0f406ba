/*
 * Gives CenteredDialog a layout and ViewDialogTheme with nothing to look up, because MessageDialog
 * finds its views after construction.
 */
package com.evrenix.evrenix.view;

import android.content.Context;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;

/**
 * A CenteredDialog showing one layout as it is; the dialogs of ConfirmDialog and MessageDialog.
 */
class PlainDialog extends CenteredDialog {

	PlainDialog(Context context, int layoutResId) {
		super(context, layoutResId, R.style.ViewDialogTheme);
	}

	@Override
	public void initViews() {
	}
}
