/*
 * Builds a PlainDialog from R.layout.view_message_dialog and wires its title, content frame,
 * message text and two buttons once, in the constructor. setupButton hides a button whose text is
 * null and wraps any other button in DismissClickListener, so its listener may be null. The
 * message view keeps the layout's state until setMessage, and setContentView replaces what the
 * content frame holds.
 */
package com.evrenix.evrenix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrenix.evrenix.R;

/**
 * A dialog with a title, a content area and up to two buttons (OK on the right). Each button
 * closes the dialog and then runs its listener. Built by ConfirmDialog; not shown until show().
 */
public class MessageDialog {
	private final Dialog dialog;
	private final FrameLayout contentFrame;
	private final TextView messageText;

	MessageDialog(Context context, String title, String okText,
			View.OnClickListener okListener, String cancelText,
			View.OnClickListener cancelListener, boolean cancelable) {
		dialog = new PlainDialog(context, R.layout.view_message_dialog);
		dialog.setCancelable(cancelable);
		TextView titleText = (TextView) dialog.findViewById(R.id.view_dialog_title);
		// A null title hides the title view instead of showing empty text.
		if (title == null) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}
		contentFrame = (FrameLayout) dialog.findViewById(R.id.view_dialog_content);
		messageText = (TextView) dialog.findViewById(R.id.view_dialog_message);
		setupButton(R.id.view_dialog_ok, okText, okListener);
		// The cancel button goes through the same rule as OK: a null cancelText hides it even if
		// cancelListener is given.
		setupButton(R.id.view_dialog_cancel, cancelText, cancelListener);
	}

	private void setupButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) dialog.findViewById(id);
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setOnClickListener(new DismissClickListener(dialog, listener));
		}
	}

	void setMessage(String message) {
		messageText.setText(message);
		// Made visible here, so a dialog built without setMessage keeps the layout's visibility
		// for this view.
		messageText.setVisibility(View.VISIBLE);
	}

	public Dialog getDialog() {
		return dialog;
	}

	/** Puts the view in the content area, in place of what is there; title and buttons stay. */
	public void setContentView(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view);
	}

	public void show() {
		dialog.show();
	}
}
