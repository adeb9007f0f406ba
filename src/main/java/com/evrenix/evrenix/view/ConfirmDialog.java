/*
 * Static factories over MessageDialog and PlainDialog, so callers never handle layouts or button
 * wiring. Each factory builds a MessageDialog with its title, button texts and listeners. A null
 * text hides that button, and every shown button closes its dialog through DismissClickListener.
 * showChoiceDialog replaces the content area with a single-choice ListView whose OK reads the
 * selection through ChoiceClickListener.
 */
package com.evrenix.evrenix.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;

/**
 * The app's standard dialogs. The context may be an Application (CenteredDialog then opens a
 * system alert window). Every button closes its dialog before running the caller's listener.
 */
public class ConfirmDialog {

	/**
	 * No instances; only the static methods are used.
	 */
	private ConfirmDialog() {
	}

	/** A shown, not cancelable spinner; the caller dismisses it. */
	public static CenteredDialog showProgress(Context context) {
		CenteredDialog dialog = new PlainDialog(context, R.layout.view_progress_dialog);
		dialog.show();
		return dialog;
	}

	/** The message with OK (runs the listener) and cancel. */
	public static void showConfirm(Context context, String message,
			View.OnClickListener okListener) {
		// With a null cancel listener, cancel only closes the dialog; because cancelable is true,
		// Back also closes it without running okListener.
		MessageDialog dialog = new MessageDialog(context, "提示", "确定", okListener,
				"取消", null, true);
		dialog.setMessage(message);
		dialog.show();
	}

	/** The message with an OK button that only closes it. */
	public static void showMessage(Context context, String message) {
		// With okListener null, DismissClickListener only dismisses the dialog.
		MessageDialog dialog = new MessageDialog(context, "提示", "确定", null, null,
				null, true);
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * Single choice among items. OK hands the chosen index to the callback (-1 when none is
	 * chosen); cancel runs cancelListener (may be null) and the callback is not called.
	 */
	public static void showChoiceDialog(Context context, String title, String[] items,
			String okText, ResultCallback<Integer> callback, String cancelText,
			View.OnClickListener cancelListener) {
		ListView listView = new ListView(context);
		// Single-choice mode is what gives getCheckedItemPosition one index for
		// ChoiceClickListener to read.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, items));
		MessageDialog dialog = new MessageDialog(context, title, okText,
				new ChoiceClickListener(listView, callback), cancelText, cancelListener, true);
		// Set after construction; the list replaces whatever the content frame held from the
		// layout.
		dialog.setContentView(listView);
		dialog.show();
	}

	/**
	 * A dialog with title and buttons whose content the caller sets; returned unshown. A null
	 * button text leaves that button out; cancelable lets Back close it.
	 */
	public static MessageDialog showMessageDialog(Context context, String title, String okText,
			View.OnClickListener okListener, String cancelText,
			View.OnClickListener cancelListener, boolean cancelable) {
		return new MessageDialog(context, title, okText, okListener, cancelText,
				cancelListener, cancelable);
	}
}
