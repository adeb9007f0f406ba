package com.evrenix.evrenix.log;

/**
 * 运行状态(保存在内存中)
 * 
 */
public final class RuntimeState {
	/**
	 * Held only in memory, so these return to their initial values when the process restarts.
	 */
	public static long	lastSyncTime	= 0L;	// 最后一次同步订单的时间
	public static int	pendingCount	= 0;	// 待处理订单数量
	
	/**
	 * 最后一次请求时错误的个数
	 */
	public static int	failCount		= 0;
	public static short flagCode=0x83;
	
	
}
