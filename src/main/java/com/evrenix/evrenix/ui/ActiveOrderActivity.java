/*
 * Lists the user's active orders in a pull-to-refresh list, loading them through AsyncRunner with
 * LoadActiveOrdersCallable producing and ActiveOrderLoadCallback receiving. The list holder, the
 * backing orders and the adapter are package-private fields, reachable from the helper classes in
 * this package that are handed this activity. A local broadcast with action "order_change" reaches
 * ActiveOrderReceiver between onCreate and onDestroy. Tapping a row opens OrderDetailActivity for
 * that order.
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

public class ActiveOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    ListRefreshView listHolder;
    ArrayList<Order> orders;
    OrderAdapter adapter;

    /**
     * Built at field initialization with a reference to this activity. The same instance is passed
     * to register and unregister, which is what lets onDestroy remove it.
     */
    private BroadcastReceiver orderChangeReceiver = new ActiveOrderReceiver(this);

    private void registerOrderChangeReceiver() {
        IntentFilter filter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderChangeReceiver, filter);
    }

    private void loadOrders() {
        // Only pull-from-start is enabled, so only a pull down triggers a refresh and
        // onPullUpToRefresh is left empty.
        listHolder.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        AsyncRunner.execute(new LoadActiveOrdersCallable(this), new ActiveOrderLoadCallback(this));
    }

    private void initView() {
        TitleBarHolder titleBar = new TitleBarHolder();
        titleBar.initTitle(activity, "我的订单");

        listHolder = ListRefreshView.create(activity);
        orders = new ArrayList<>();
        adapter = new OrderAdapter(activity, orders, true);
        listHolder.listView.setAdapter(adapter);
        listHolder.listView.setOnItemClickListener(this);
        listHolder.listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_orders);

        initView();
        // The indicator is shown before the first load because that load is started by code, not
        // by a pull gesture.
        listHolder.listView.setRefreshing();
        loadOrders();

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
        // The adapter's items are Order objects, so the cast holds. The order id travels to the
        // detail screen under the "order_id" extra.
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", order.getId());
        startActivity(intent);
    }
}
