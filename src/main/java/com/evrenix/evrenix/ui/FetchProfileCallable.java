/*
 * Background task for loading a profile. call() delegates to fetchProfile, which reads the id
 * stored in UserTable, built on the activity's context, and returns UserApi.getTcerById's result
 * for it unchanged.
 */
package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.api.UserTable;

import org.json.JSONObject;

class FetchProfileCallable implements Callable {
    final MainActivity activity;

    FetchProfileCallable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return fetchProfile();
    }

    /**
     * Fetches the profile for the id that UserTable.getId returns. Used through call().
     */
    public ApiResult<JSONObject> fetchProfile(){
        return UserApi.getTcerById(new UserTable(activity.activity).getId());
    }
}
