/*
 * Gson TypeToken subclass naming OrderState for parsing OrderApi.startHaul responses.
 */
package com.evrenix.evrenix.api;

import com.google.gson.reflect.TypeToken;
import com.evrenix.evrenix.bean.OrderState;

class StartHaulState extends TypeToken<OrderState> {

}
