/*
 * Keeps an activity's list of active orders in step with the order cache whenever a broadcast
 * arrives. When the intent carries an "order_id", that order is read from CacheManager; matching
 * list entries are replaced if OrderUtils.isActiveState still accepts it, or the first match is
 * removed if not, and activity.adapter is notified. If there is no id, the cache has no such
 * order, or no list entry matches, the whole of activity.orders is rebuilt from every cached order
 * that isActiveState accepts.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

import java.util.List;

class ActiveOrderReceiver extends BroadcastReceiver {
    final ActiveOrderActivity activity;

    ActiveOrderReceiver(final ActiveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //update
        final long id = intent.getLongExtra("order_id", -1L);
        // Becomes true only when the list was changed in place; while it stays false, the full
        // rebuild below runs.
        boolean is_found = false;
        if(id != -1L){
            Order order = (Order) CacheManager.getInstance().getBean("order",id);
            if( order != null) {
                Order remove = null;
                // The active check uses the cached order, so its result is the same on every pass:
                // when active, the loop runs on and replaces every entry with that id; when
                // inactive, it stops at the first one.
                for(int index = 0; index < activity.orders.size(); ++ index){
                    if( ! activity.orders.get(index).getId()
                            .equals(order.getId())){
                        continue;
                    }
                    // When the cached order is no longer active, its entry is removed after the
                    // loop so the index walk isn't disturbed.
                    if(! OrderUtils.isActiveState(order)){
                        remove = activity.orders.get(index);
                        break;
                    }else{
                        activity.orders.set(index, order);
                        activity.adapter.notifyDataSetChanged();
                        is_found = true;
                    }
                }

                if( remove != null){
                    // remove(Object) drops only the first entry equal to the saved one.
                    activity.orders.remove(remove);
                    activity.adapter.notifyDataSetChanged();
                    is_found = true;
                }
            }
        }
        if( ! is_found){ //refresh
            List<Order> orders = CacheManager.getInstance().getBeans("order");
            activity.orders.clear();
            for(Order order: orders){
                if(OrderUtils.isActiveState(order)){
                    activity.orders.add(order);
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
