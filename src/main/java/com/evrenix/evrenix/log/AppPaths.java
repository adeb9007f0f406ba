package com.evrenix.evrenix.log;

import android.os.Environment;

/**
 * 程序各路径
 * 
 */
public final class AppPaths {
	/**
	 * Read once at class load; both paths end in a slash so file names append directly.
	 */
	public static final String		dataDir				= android.os.Environment
																.getExternalStorageDirectory().getPath()
																+ "/.feiditaxi/data/";
	public static String	 externalStorageRoot=Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String		voiceDir				= externalStorageRoot+"/.feiditaxi/Voice/";
 

	/**
	 * Server base "http://host:port"; the system property evrenix.server points it elsewhere.
	 */
	public static String server() {
		return System.getProperty("evrenix.server", "http://203.0.113.10:80");
	}

	/**
	 * Always true, so Logger always writes.
	 */
	public static boolean isDebug(){
		return true;
	}

}
