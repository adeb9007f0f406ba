/*
 * Shows a screen of further links: one click listener dispatches on the tapped view's id to start
 * the matching activity, and every tap first plays sound 3.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.log.AppPaths;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The uninstall item opens the login screen with "backable" set to true. The agreement item
	 * opens WebActivity titled with the tapped text view's label, at driver_agreement.html under
	 * AppPaths.server(), with "controller" set to false.
	 */
	@Override
	public void onClick(View v) {
		SoundEffects.play(3);
		if (v.getId() == R.id.about) {
			startActivity(new Intent(activity, AboutActivity.class));
		} else if (v.getId() == R.id.question) {
			startActivity(new Intent(activity, QuestionActivity.class));
		} else if (v.getId() == R.id.feedback) {
			startActivity(new Intent(activity, FeedBackActivity.class));
		} else if (v.getId() == R.id.uninstall) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("backable", true);
			startActivity(intent);
		} else if (v.getId() == R.id.agreement) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("title", ((TextView) v).getText());
			intent.putExtra("url", AppPaths.server() + "/driver_agreement.html");
			intent.putExtra("controller", false);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById; each of the five items then gets this
		// activity as its listener.
		setContentView(R.layout.activity_more);
		new TitleBarHolder().initTitle(activity, "更多");
		findViewById(R.id.uninstall).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.question).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.agreement).setOnClickListener(this);
	}

}
