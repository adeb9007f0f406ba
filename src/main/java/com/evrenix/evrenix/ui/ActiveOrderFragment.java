/*
 * Fragment form of the active-order list: it inflates its own layout, binds a pull-to-refresh list
 * to it, and loads orders through AsyncRunner with LoadOrdersTask and OrdersLoadCallback. The
 * first load and the "order_change" local broadcast registration happen in onViewCreated, once
 * createView has set up listHolder. The receiver is unregistered in onDestroyView, so each
 * register has a matching unregister per view lifetime. Tapping an order opens OrderDetailActivity
 * with its id.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ass.forum.async.AsyncRunner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.OrderAdapter;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.view.ListRefreshView;

import java.util.ArrayList;

public class ActiveOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    ListRefreshView listHolder;
    ArrayList<Order> orders;
    OrderAdapter adapter;

    /**
     * One receiver instance per fragment, built with this fragment. It is registered again on each
     * onViewCreated, after the previous onDestroyView removed it.
     */
    private BroadcastReceiver orderChangeReceiver = new OrderUpdateReceiver(this);

    /**
     * Runs during onCreateView, after onAttach has set activity. attachToRoot is false because the
     * fragment manager adds the returned view to the container itself.
     */
    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_orders, container, false);

        listHolder = ListRefreshView.bindToView(activity, view);

        orders = new ArrayList<>();
        adapter = new OrderAdapter(activity, orders, true);
        listHolder.listView.setAdapter(adapter);
        listHolder.listView.setOnItemClickListener(this);
        listHolder.listView.setOnRefreshListener(this);

        return view;
    }

    private void loadOrders() {
        // Only pull-from-start is enabled, so the empty onPullUpToRefresh is not reached by a pull
        // up.
        listHolder.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        AsyncRunner.execute(new LoadOrdersTask(this), new OrdersLoadCallback(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listHolder is set only in createView, so this must run after onCreateView; the fragment
        // lifecycle guarantees that order.
        listHolder.listView.setRefreshing();
        loadOrders();
        IntentFilter filter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderChangeReceiver, filter);
    }

}
