/*
 * Shows the release notes of an available version with download and cancel buttons, as a
 * CenteredDialog opened from the Application context. The constructor builds both click listeners
 * up front. onClick dismisses the dialog before handing the click to the matching listener, so
 * that listener always runs with the dialog already gone.
 */
package com.evrenix.evrenix.upgrade;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;

/**
 * "发现新版本": the release notes (bz) with download and cancel. Either button closes the dialog,
 * then runs DownloadClickListener or CancelClickListener.
 */
public class UpdateDialog extends CenteredDialog implements View.OnClickListener {
	public final Updator updator;
	private Button downloadButton;
	private Button cancelButton;
	private TextView notesText;
	private final View.OnClickListener downloadListener;
	private final View.OnClickListener cancelListener;

	UpdateDialog(Application application, Updator updator, VersionInfo versionInfo) {
		super(application, R.layout.view_update_dialog, R.style.ViewDialogTheme);
		this.updator = updator;
		downloadListener = new DownloadClickListener(this, application, versionInfo);
		cancelListener = new CancelClickListener(this, versionInfo);
		// The views already exist here because the CenteredDialog constructor has called
		// initViews.
		notesText.setText(versionInfo.notes);
		// A forced update only relabels the cancel button; what the click then does is decided by
		// CancelClickListener.
		if (versionInfo.forced) {
			cancelButton.setText("退出");
		}
		downloadButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/** Runs from the CenteredDialog constructor: only looks the views up. */
	@Override
	public void initViews() {
		notesText = (TextView) findViewById(R.id.view_update_notes);
		downloadButton = (Button) findViewById(R.id.view_update_download);
		cancelButton = (Button) findViewById(R.id.view_update_cancel);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == downloadButton) {
			downloadListener.onClick(v);
		} else {
			cancelListener.onClick(v);
		}
	}
}
