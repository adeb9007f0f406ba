/*
 * Thin wrapper over PopupMenu: callers fill getMenu(), set a listener, then call show().
 */
package com.evrenix.evrenix.view;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A pop-up menu under an anchor view, with item icons (shown on API 29 and later).
 */
public class MenuPopup {
	private final PopupMenu popupMenu;

	public MenuPopup(Activity activity, View anchor) {
		popupMenu = new PopupMenu(activity, anchor);
		// setForceShowIcon exists only from API 29 on, so older devices show the menu without
		// icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			popupMenu.setForceShowIcon(true);
		}
	}

	public Menu getMenu() {
		return popupMenu.getMenu();
	}

	public void setMenuItemListener(MenuItemListener listener) {
		popupMenu.setOnMenuItemClickListener(listener);
	}

	public void show() {
		popupMenu.show();
	}
}
