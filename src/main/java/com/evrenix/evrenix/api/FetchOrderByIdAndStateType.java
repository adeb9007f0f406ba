/*
 * Gson TypeToken subclass naming Order for OrderApi.fetchOrderByIdAndState response parsing.
 */
package com.evrenix.evrenix.api;

import com.google.gson.reflect.TypeToken;
import com.evrenix.evrenix.bean.Order;

class FetchOrderByIdAndStateType extends TypeToken<Order> {

}
