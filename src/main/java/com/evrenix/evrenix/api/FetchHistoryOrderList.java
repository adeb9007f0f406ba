/*
 * Subclassing TypeToken keeps List<Order> at runtime for fetchHistoryOrders parsing.
 */
package com.evrenix.evrenix.api;

import com.google.gson.reflect.TypeToken;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

class FetchHistoryOrderList extends TypeToken<List<Order>> {

}
