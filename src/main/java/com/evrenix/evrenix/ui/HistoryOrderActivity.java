/*
 * Lists past orders with pull-to-refresh in both directions. A pull down calls loadOrders(true)
 * and a pull up calls loadOrders(false), and the flag goes to both LoadHistoryOrdersTask and
 * HistoryOrdersLoadCallback, run through AsyncRunner. findMinOrderId gives the id of the
 * lowest-ranked order under OrderIdComparator. An "order_change" local broadcast reaches
 * HistoryOrderReceiver between onCreate and onDestroy, and tapping a row opens OrderDetailActivity
 * for that order.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ass.forum.async.AsyncRunner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.OrderAdapter;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.view.ListRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    ListRefreshView listHolder;
    ArrayList<Order> orders;
    OrderAdapter adapter;

    private BroadcastReceiver orderChangeReceiver = new HistoryOrderReceiver(this);

    /**
     * Returns Long.MAX_VALUE for an empty list, so a caller comparing ids sees every real id as
     * smaller. Otherwise Collections.min picks the order that OrderIdComparator ranks lowest; for
     * example, ids 42, 17 and 30 give 17 if the comparator orders by id.
     */
    Long findMinOrderId(List<Order> orders) {
        if (orders.isEmpty()) {
            return Long.MAX_VALUE;
        }
        OrderIdComparator comparator = new OrderIdComparator(this);
        Order order = Collections.min(orders, comparator);
        return order.getId();
    }

    private void registerOrderChangeReceiver() {
        IntentFilter filter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderChangeReceiver, filter);
    }

    private void loadOrders(boolean pullDown) {
        // BOTH enables pull down and pull up, unlike the active-order screen, so onPullUpToRefresh
        // does work here.
        listHolder.listView.setMode(PullToRefreshBase.Mode.BOTH);
        AsyncRunner.execute(new LoadHistoryOrdersTask(this, pullDown),
                new HistoryOrdersLoadCallback(this, pullDown));
    }

    private void initView() {
        TitleBarHolder titleBar = new TitleBarHolder();
        titleBar.initTitle(activity, "历史订单");

        listHolder = ListRefreshView.create(activity);
        orders = new ArrayList<>();
        adapter = new OrderAdapter(activity, orders, true);
        listHolder.listView.setAdapter(adapter);
        listHolder.listView.setOnItemClickListener(this);
        listHolder.listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_orders);

        initView();
        // The first load is a pull-down load (true), started by code with the indicator shown
        // first.
        listHolder.listView.setRefreshing();
        loadOrders(true);

        registerOrderChangeReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderChangeReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoundEffects.play(3);
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", order.getId());
        startActivity(intent);
    }

}
