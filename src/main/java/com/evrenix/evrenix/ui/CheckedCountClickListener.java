/*
 * Turns a row of image buttons into a rating: a click counts the buttons in buttonGroup whose tag
 * reads as true and passes that count to activity.rateOrder for the activity's current order.
 */
package com.evrenix.evrenix.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

class CheckedCountClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    private final ViewGroup buttonGroup;

    CheckedCountClickListener(OrderDetailActivity activity, final ViewGroup buttonGroup) {
        this.activity = activity;
        this.buttonGroup = buttonGroup;
    }

    @Override
    public void onClick(View view) {
        int checked_count = 0;
        for (int index = 0; index < buttonGroup.getChildCount(); ++index) {
            // Each child is cast to ImageButton, and a null tag becomes the string "null", which
            // Boolean.valueOf reads as false.
            if (Boolean.valueOf(((ImageButton) buttonGroup.getChildAt(index)).getTag() + ""))
                ++checked_count;
        }
        // The checked count is the score, sent with an empty comment.
        activity.rateOrder(activity.order.getId(), checked_count, "");
    }
}
