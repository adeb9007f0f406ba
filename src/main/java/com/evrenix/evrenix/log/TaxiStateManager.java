package com.evrenix.evrenix.log;

import android.content.Context;
import android.provider.Settings.Secure;

import com.evrenix.evrenix.App;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.HashUtil;

/**
 * 工作状态工具
 */
 
public class TaxiStateManager {
	private static TaxiStateManager instance;
 
	private TaxiStateManager() {
	}
	
	public synchronized static TaxiStateManager getInstance() {
		if (instance == null) {
			instance = new TaxiStateManager();
		}
		return instance;
	}

	/** 硬件唯一标识 */
	public static String getDeviceId(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(context.getPackageName());
		String androidid = Secure.getString(context.getContentResolver(),Secure.ANDROID_ID);
		sb.append(androidid);
		return HashUtil.hash(sb.toString());
	} 
	/** 状态设定*/
	public void setTaxiState(int state) {
		 // Builds a new UserTable each call on App.instance, so App.onCreate must have run first.
		 new UserTable(App.instance).putInt("taxi_state", state);
	} 
	
	
	public int getTaxiState(){
		return new UserTable(App.instance).getInt("taxi_state", 0);
	}
	
	

}
