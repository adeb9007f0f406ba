/*
 * Redeclares PopupMenu's item-click callback as the type MenuPopup.setMenuItemListener accepts.
 */
package com.evrenix.evrenix.view;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Click on an item of a MenuPopup; return true when handled.
 */
public interface MenuItemListener extends PopupMenu.OnMenuItemClickListener {
	boolean onMenuItemClick(MenuItem menuItem);
}
