package com.evrenix.evrenix.adapter;

import com.evrenix.evrenix.bean.Order;

import java.util.Comparator;

/**
 * 说明：订单比较器 按预约时间比较
 */

class OrderComparator implements Comparator{
	 final OrderAdapter adapter;
	 OrderComparator(OrderAdapter adapter){this.adapter=adapter;}
	 
	/**
	 * Compares use_time as text, so a null use_time throws.
	 */
	public int compareByUseTime(Order order1,Order order2){
		//比较预约时间-升序
		return order1.getUse_time().compareTo(order2.getUse_time());
	}

 
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByUseTime((Order)lhs,(Order)rhs);
	}
	
}
