/*
 * Wallet screen that lists withdrawal logs with pull-to-refresh in both directions. Pulling down,
 * first creation and an OK result for request code 1 reload the list; pulling up loads more. Each
 * load pairs a LoadDrawLogsTask with a DrawLogsLoadCallback that share the reload flag, and both
 * work on drawLogs, which adapter displays. The title bar's right button starts a withdrawal
 * through WithdrawClickListener, and tapping a log shows its amount and balances.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ass.forum.async.AsyncRunner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.DrawLog;
import com.evrenix.evrenix.ui.drawlog.DrawLogAdapter;
import com.evrenix.evrenix.view.ConfirmDialog;
import com.evrenix.evrenix.view.ListRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawlsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    ListRefreshView refreshView;
    ArrayList<DrawLog> drawLogs;
    DrawLogAdapter adapter;

    /**
     * Returns the id of the smallest log under DrawLogIdComparator, or Long.MAX_VALUE when the
     * list is empty, because Collections.min would throw on an empty list.
     */
    Long minIdOf(final List<DrawLog> logs){
        return logs.isEmpty()?Long.MAX_VALUE:
                Collections.min(logs, new DrawLogIdComparator(this)).getId();
    }

    private void initViews() {
        TitleBarHolder holder = new TitleBarHolder();
        holder.initTitle(activity, "我的钱包");
        holder.setRightButton("申请提现", new WithdrawClickListener(this));

        refreshView = ListRefreshView.create(activity);
        // The adapter is given this same list, so the callbacks can fill drawLogs in place and the
        // adapter sees the changes.
        drawLogs = new ArrayList<DrawLog>();
        adapter = new DrawLogAdapter(activity, drawLogs);
        refreshView.listView.setAdapter(adapter);
        refreshView.listView.setOnRefreshListener(this);
    }

    private void loadData(final boolean reload){
        // Each load first turns both pull directions back on before the task runs.
        refreshView.listView.setMode(PullToRefreshBase.Mode.BOTH);
        AsyncRunner.execute(new LoadDrawLogsTask(this,reload),
                new DrawLogsLoadCallback(this,reload));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        loadData(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( resultCode == RESULT_OK && requestCode == 1){
            // Shows the refresh indicator before reloading, matching the first load in onCreate.
            refreshView.listView.setRefreshing();
            loadData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_refresh);
        initViews();
        refreshView.listView.setRefreshing();
        loadData(true);

        refreshView.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        DrawLog log = (DrawLog)adapterView.getItemAtPosition(position);
        String firstLine = "提现金额：" + log.getMoney() + "元" ;
        String secondLine = "提现前余额：" + log.getOld_money() + "元";
        String thirdLine = "提现后余额：" + log.getNew_money() + "元";
        // The three lines are joined with CRLF, e.g. "提现金额：50元" followed by the before and after
        // balances.
        final String text = firstLine + "\r\n"
                + secondLine + "\r\n" +
                thirdLine ;
        ConfirmDialog.showMessage(activity, text);
    }

}
