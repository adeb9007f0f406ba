/*
 * Wraps a screen's pull-to-refresh list and its optional empty-state TextView, found by fixed ids
 * either in an activity or inside a given view. Callers use listView directly and report the item
 * count through setItemCount to toggle the hint.
 */
package com.evrenix.evrenix.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The pull list of a screen: the PullToRefreshListView R.id.refresh_list and its empty hint
 * R.id.list_empty (optional).
 */
public class ListRefreshView {
	public PullToRefreshListView listView;
	private TextView emptyText;

	private ListRefreshView(View list, View empty) {
		listView = (PullToRefreshListView) list;
		// A missing R.id.list_empty gives null, which setItemCount then skips.
		emptyText = (TextView) empty;
	}

	/** The list in the activity's content view. */
	public static ListRefreshView create(Activity activity) {
		return new ListRefreshView(activity.findViewById(R.id.refresh_list),
				activity.findViewById(R.id.list_empty));
	}

	/** The list inside view (e.g. a fragment's view, not attached yet). */
	public static ListRefreshView bindToView(Activity activity, View view) {
		return new ListRefreshView(view.findViewById(R.id.refresh_list),
				view.findViewById(R.id.list_empty));
	}

	/** Shows the empty hint when count is 0, hides it otherwise. */
	public void setItemCount(int count) {
		if (emptyText != null) {
			// Example: a count of 0 shows the hint, and 3 hides it with GONE so it takes no space.
			emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
