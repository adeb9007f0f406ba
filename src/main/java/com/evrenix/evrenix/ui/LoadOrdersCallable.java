/*
 * Finds the current order for MainActivity. Cached orders are checked first: the first one that
 * OrderUtils.isActiveInstantOrder accepts is returned alone in a success result with code 0,
 * without a server call. Otherwise, or if reading the cache throws, the result of
 * OrderApi.fetchCurrentOrders for the stored user id is returned.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LoadOrdersCallable implements Callable {
    final MainActivity activity;

    LoadOrdersCallable(final MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public Object call() {
        return loadOrders();
    }

    public ApiResult<List<Order>> loadOrders(){
        ApiResult<List<Order>> result;
        try{
            result = new ApiResult<List<Order>>();
            List<Order> orders = CacheManager.getInstance().getBeans("order");
            for (Order order : orders) {
                if( ! OrderUtils.isActiveInstantOrder(order)) continue;
                result.setCode(0);
                List<Order> _list = new ArrayList<Order>();// just one order
                _list.add(order);
                result.setData(_list);
                return result;
            }
        }catch(Exception e){
            // A cache failure is only logged; the partly built result is replaced by the server
            // fetch below.
            e.printStackTrace();
        }
        result = OrderApi.fetchCurrentOrders(new UserTable(activity.activity).getId());
        return result;
    }
}
