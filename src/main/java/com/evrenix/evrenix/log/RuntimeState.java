package com.evrenix.evrenix.log;

/**
 * 运行状态(保存在内存中)
 * 
 */
public final class RuntimeState {
	/**
	 * Held only in memory, so these return to their initial values when the process restarts.
	 */
	public static long	tcerId	= 0L;	// 当前司机的ID
	public static int	longitude	= 0;	// 最近定位的经度，乘以1E6
	
	/**
	 * 最近定位的纬度，乘以1E6
	 */
	public static int	latitude		= 0;
	public static short cityCode=0x83;
	
	
}
