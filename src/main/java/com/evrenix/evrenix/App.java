package com.evrenix.evrenix;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;

public class App extends Application {
	public static App instance;
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the SDK calls, so anything reached from them or from UserTable sees a
		// non-null instance.
		instance=this;
		SDKInitializer.initialize(getApplicationContext());
		SpeechUtility.createUtility(instance, "appid=YOUR_IFLYTEK_APPID");
	}
}
