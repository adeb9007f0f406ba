/*
 * Passes the clicked view to activity.showMoreMenu.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMoreMenu(view);
    }
}
