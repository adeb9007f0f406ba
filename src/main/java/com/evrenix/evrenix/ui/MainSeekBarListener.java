/*
 * Switches duty state when the user lets go of the seek bar. Progress below 500 calls setOnDuty,
 * and anything else calls setOffDuty. Each call gets whether TaxiStateManager's state is currently
 * 1 or 0; for example, a release at 499 calls setOnDuty(state == 1).
 */
package com.evrenix.evrenix.ui;

import android.widget.SeekBar;

import com.evrenix.evrenix.log.TaxiStateManager;

class MainSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    MainSeekBarListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if ( seekBar.getProgress() < 500 ){//lower
            activity.setOnDuty(TaxiStateManager.getInstance().getTaxiState() == 1);
        } else{//higher
            activity.setOffDuty(TaxiStateManager.getInstance().getTaxiState() == 0);
        }
    }
}
