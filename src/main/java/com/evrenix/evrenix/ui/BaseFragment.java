/*
 * Base for fragments: it keeps the host activity from onAttach in activity and a self reference
 * from onCreate in current, so subclasses can use both.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected Activity activity;
    protected BaseFragment current;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }
}
