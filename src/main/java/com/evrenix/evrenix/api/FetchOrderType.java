/*
 * Gson TypeToken subclass naming Order for parsing OrderApi.fetchOrder responses.
 */
package com.evrenix.evrenix.api;

import com.google.gson.reflect.TypeToken;
import com.evrenix.evrenix.bean.Order;

class FetchOrderType extends TypeToken<Order> {

}
