/*
 * Applies a profile result. On success the JSON is kept on activity.jsonData, where the share menu
 * item reads pop_code, and is also written into UserTable; on failure nothing changes.
 */
package com.evrenix.evrenix.ui;

import org.json.JSONObject;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.api.UserTable;

class FetchProfileCallback extends ResultCallback<ApiResult<JSONObject>> {
    final MainActivity activity;

    FetchProfileCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult<JSONObject> result) {
        if( result.isSuccess()){
            activity.jsonData = result.getData();
            new UserTable(activity.activity).loadFromJson(activity.jsonData);
        }
    }
}
