/*
 * Callable that runs CommonApi.getIpInfo when called and returns its ApiResult holding a
 * JSONObject. It keeps a reference to the GetCityReceiver passed to it.
 */
package com.evrenix.evrenix.service;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.CommonApi;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class CityCallable implements Callable {
    final GetCityReceiver receiver;

    CityCallable(GetCityReceiver receiver) {
        this.receiver = receiver;
    }

    public ApiResult<JSONObject> requestCity() {
        return CommonApi.getIpInfo();
    }

    @Override
    public Object call() {
        return requestCity();
    }
}
