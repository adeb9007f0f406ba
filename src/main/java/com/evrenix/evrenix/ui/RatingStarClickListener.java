/*
 * Handles a tap on one rating star by clearing every star in the group and then lighting or
 * dimming the stars from the first up to this listener's index. Each star's on or off state is
 * kept as a Boolean tag next to its image.
 */
package com.evrenix.evrenix.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.SoundEffects;

class RatingStarClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;
    private final ViewGroup group;
    /**
     * Zero-based index of this star. Stars 0 through count are affected, so count 2 changes three
     * stars.
     */
    private final int count;

    RatingStarClickListener(OrderDetailActivity orderActivity, ViewGroup group, int count) {
        this.orderActivity = orderActivity;
        this.group = group;
        this.count = count;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        // Every child must be an ImageButton or the cast throws, and all of them are reset to off
        // before the new range is applied.
        for (int i = 0; i < group.getChildCount(); i++) {
            ImageButton child = (ImageButton) group.getChildAt(i);
            child.setTag(false);
            child.setImageResource(R.drawable.icon_favor_default);
        }
        // The tag is turned into text and parsed, so a tag that was never set reads as "null" and
        // parses to false.
        boolean on = Boolean.valueOf(((ImageButton) view).getTag() + "");
        if (on) {
            for (int i = 0; i < count + 1; i++) {
                ImageButton child = (ImageButton) group.getChildAt(i);
                child.setTag(false);
                child.setImageResource(R.drawable.icon_favor_default);
            }
        } else {
            // count must be less than the number of children, or getChildAt returns null and the
            // cast call fails.
            for (int i = 0; i < count + 1; i++) {
                ImageButton child = (ImageButton) group.getChildAt(i);
                child.setTag(true);
                child.setImageResource(R.drawable.icon_favor_active);
            }
        }
    }
}
