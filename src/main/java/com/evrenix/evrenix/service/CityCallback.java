package com.evrenix.evrenix.service;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.AppLog;
import com.evrenix.evrenix.log.RuntimeState;

import org.json.JSONObject;

class CityCallback extends ResultCallback<ApiResult<JSONObject>> {
    final GetCityReceiver receiver;

    CityCallback(GetCityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResult(ApiResult<JSONObject> data) {
        try {
            // 更新城市编码
            JSONObject jo=data.getData().optJSONObject("content").optJSONObject("address_detail");
            if(jo!=null){
                // If address_detail is missing, cityCode keeps its old value. A missing city_code
                // becomes "131". A code that is not a number or does not fit in a short is only
                // logged.
                RuntimeState.cityCode=Short.valueOf(jo.optString("city_code","131"));
                AppLog.debug("GetCityReceiver", "city_id:" + RuntimeState.cityCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
