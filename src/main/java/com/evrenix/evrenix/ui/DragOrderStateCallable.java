/*
 * Background task that sends the start-haul request for the PhotoActivity's order id, reached
 * through the listener chain, and returns the API result unchanged.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class DragOrderStateCallable implements Callable{
	final PhotoDragConfirmListener parent;
	DragOrderStateCallable(PhotoDragConfirmListener p){
		parent=p;
	}
	@Override
	public ApiResult<OrderState> call() {
		return OrderApi.startHaul(parent.parent.activity.orderId);
	}
}
