/*
 * Holds the generic List<DrawLog> type so Gson can read it at runtime.
 */
package com.evrenix.evrenix.api;

import com.google.gson.reflect.TypeToken;
import com.evrenix.evrenix.bean.DrawLog;

import java.util.List;

class DrawLogListType extends TypeToken<List<DrawLog>> {
}
