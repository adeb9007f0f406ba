/*
 * On a successful order result, opens OrderDetailActivity for the first order in the list that
 * OrderUtils.isActiveInstantOrder accepts, passing its id as "order_id". A failed result, or a
 * list with no such order, leaves the screen unchanged.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

class NearestOrderCallback extends ResultCallback<ApiResult<List<Order>>> {
    final MainActivity activity;

    NearestOrderCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult<List<Order>> result) {
        if(result.isSuccess()){
            List<Order> _orders = result.getData();
            Order first_order = null;
            // The list is checked in the order it arrived, and only one detail screen is opened at
            // most.
            for(Order order: _orders){
                if(OrderUtils.isActiveInstantOrder(order)){
                    //pop order out
                    first_order = order;
                    break;
                }
            }
            if( first_order != null ){
                Intent intent = new Intent(activity.activity, OrderDetailActivity.class);
                intent.putExtra("order_id", first_order.getId());
                activity.startActivity(intent);
            }
        }

    }
}
