package com.evrenix.evrenix.ui;

import android.app.AlertDialog;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrenix.evrenix.bean.Msg;

import java.util.List;

/**
 * Applies a message load on the UI thread. On success it replaces activity.msgs, refreshes the
 * adapter, and disables pull-to-refresh; on failure it shows the result's message in a dialog. In
 * both cases the item count is updated and the refresh indicator stops.
 */
class LoadMessagesCallback extends ResultCallback<ApiResult<List<Msg>>> {
    final MsgActivity activity;

    LoadMessagesCallback(final MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult<List<Msg>> listApiResult) {
        if (listApiResult.isSuccess()) {

            // Must be read before the clear below; postLoad runs only when the list was empty
            // before this load.
            boolean first_load = activity.msgs.isEmpty();
            activity.msgs.clear();
            activity.msgs.addAll(listApiResult.getData());//list clear+add
            activity.msgAdapter.notifyDataSetChanged();
            if (first_load) {
                activity.postLoad();
            }
            activity.msgList.listView
                    .setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            new AlertDialog.Builder(activity.activity)
                    .setMessage(listApiResult.getMessage())
                    .show();
        }
        activity.msgList.setItemCount(activity.msgAdapter.getCount());
        activity.msgList.listView.onRefreshComplete();
    }
}
