/*
 * Plays a welcome sound and posts SplashRunnable on a Handler after 3000 ms. navigateNext routes
 * by the stored user state: MainActivity when checked, CompletePersonalActivity when an id exists
 * but is not checked, otherwise LoginActivity. It is package-private, so other classes in this
 * package can call it.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.AudioPlayer;

/**
 * 进入画面，显示欢迎页并检查是否登录了
 */
public class SplashActivity extends BaseActivity {
	final void navigateNext() {
		UserTable userTable = new UserTable(activity);
		
		if (userTable.isChecked()) {
			startActivity(new Intent(activity, MainActivity.class));
		}
		else {
			if (userTable.hasId()) {
				startActivity(new Intent(activity, CompletePersonalActivity.class));
			}
			else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
		}
		// finish() drops the splash from the back stack on all three routes.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		AudioPlayer.playResource(R.raw.welcome);
		
		Handler handler = new Handler();
		handler.postDelayed(new SplashRunnable(this), 3000);
	}
}
