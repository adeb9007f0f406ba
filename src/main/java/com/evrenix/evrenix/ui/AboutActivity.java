/*
 * Shows an about screen with the title bar, the app's version read from the package manager, and a
 * phone entry. Tapping the phone entry plays sound effect 3 and dials the hotline number from
 * string resources.
 */
package com.evrenix.evrenix.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.SoundEffects;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds the label as "v" + versionName + "(" + versionCode + ")", so name 2.1 and code 7 give
     * "v2.1(7)". If the package lookup fails, the trace is printed and the view keeps its layout
     * text.
     */
    private void showVersion() {
        TextView versionView = (TextView) findViewById(R.id.version);
        try {
            versionView.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName
                    + "(" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")"
            );
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        TitleBarHolder titleBar = new TitleBarHolder();
        titleBar.initTitle(activity, "关于");

        findViewById(R.id.phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SoundEffects.play(3);
        CommonUtils.dialPhone(activity, getString(R.string.hotline_number));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and showVersion, because both look their views up
        // by id.
        setContentView(R.layout.activity_about);
        initView();
        showVersion();
    }
}
