/*
 * Reads the checked position only when OK is clicked, so it reflects the last tap. MessageDialog
 * wraps this in DismissClickListener, so the dialog is already closed when the callback runs.
 */
package com.evrenix.evrenix.view;

import android.view.View;
import android.widget.ListView;

import com.ass.forum.async.ResultCallback;

/**
 * OK of the choice dialog: hands the checked index to the callback, -1 when nothing is checked.
 */
class ChoiceClickListener implements View.OnClickListener {
	private final ListView listView;
	private final ResultCallback<Integer> callback;

	ChoiceClickListener(ListView listView, ResultCallback<Integer> callback) {
		this.listView = listView;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.onResult(listView.getCheckedItemPosition());
	}
}
