package com.evrenix.evrenix.log;

import android.util.Log;

/**
 * 日志工具  统一用tag 参数
 * 
 */
public class Logger {

	public static void logDebug(String tag,String msg){
		// The tag is repeated in the message: tag "Net", msg "ok" gives ">>Net:ok".
		if (AppPaths.isDebug()) Log.d(tag, ">>" + tag + ":" + msg);
	}

}
