/*
 * Background load of every stored message for MsgActivity. Rows are read from activity.dbHelper
 * ordered by id, each one is marked read, the read column is written back, and a local
 * "msg.onchange" broadcast announces the change. Any exception is stored in the returned result
 * instead of being thrown, so the callback can show it.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ErrorReporter;
import com.lidroid.xutils.db.sqlite.Selector;
import com.evrenix.evrenix.bean.Msg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LoadMessagesCallable implements Callable {
    final MsgActivity activity;

    LoadMessagesCallable(final MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return loadMessages();
    }

    public ApiResult<List<Msg>> loadMessages(){
        ApiResult<List<Msg>> loadResult = new ApiResult<List<Msg>>();
        try {
            List<Msg> values = activity.dbHelper
                    .findAll(Selector.from(Msg.class).orderBy("id", true));
            // Marking and broadcasting happen only when findAll returns a list; a null result
            // becomes an empty list, so the callback's addAll always gets a list.
            if (values != null) {
                for(Msg msg : values){
                    msg.setRead(true);
                }

                activity.dbHelper.updateAll(values,"read");
                Intent intent = new Intent("msg.onchange");
                // MsgChangeReceiver checks this flag and skips refreshMsgs, so this load's own
                // broadcast does not start another load.
                intent.putExtra("notify_from_self", true);
                LocalBroadcastManager.getInstance(activity.activity)
                        .sendBroadcast(intent);
            } else {
                values = new ArrayList<Msg>();
            }
            loadResult.setData(values);

        } catch (Exception e) {
            loadResult.setException(e);
            // The error is reported here and still returned, so the callback also shows its
            // message.
            ErrorReporter.report(activity.activity, loadResult);
        }
        return loadResult;
    }
}
