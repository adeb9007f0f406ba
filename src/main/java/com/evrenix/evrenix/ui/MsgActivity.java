/*
 * Lists stored Msg records in a pull-to-refresh list and opens a message's URL in WebActivity when
 * it is tapped. Loading runs on AsyncRunner through LoadMessagesCallable and LoadMessagesCallback;
 * it starts on create and on every pull-down. A receiver for local "msg.onchange" broadcasts is
 * registered at the end of onCreate and removed in onDestroy.
 */
package com.evrenix.evrenix.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ass.forum.async.AsyncRunner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.DbUtils;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.MsgAdapter;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.view.ListRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	ListRefreshView msgList;
	List<Msg> msgs;
	MsgAdapter msgAdapter;
	/**
	 * Opened in onCreate from Msg's DAO config, with transactions allowed.
	 */
	DbUtils dbHelper;

	private BroadcastReceiver msgReceiver = new MsgChangeReceiver(this);

	private void registerMsgReceiver() {
		IntentFilter intentFilter = new IntentFilter("msg.onchange");
		LocalBroadcastManager.getInstance(activity).registerReceiver(msgReceiver,
				intentFilter);
	}

	/**
	 * Limits the list to pull-down refreshing and queues the load; this returns at once, and
	 * LoadMessagesCallback handles the result.
	 */
	final void refreshMsgs() {
		msgList.listView.setMode(Mode.PULL_FROM_START);
		AsyncRunner.execute(new LoadMessagesCallable(this),
				new LoadMessagesCallback(this));
	}

	private void initViews() {
		TitleBarHolder h = new TitleBarHolder();
		h.initTitle(activity, "消息");

		msgList = ListRefreshView.create(activity);

		msgs = new ArrayList<>();
		msgAdapter = new MsgAdapter(activity, msgs);
		msgList.listView.setAdapter(msgAdapter);
		msgList.listView.setOnRefreshListener(this);
		msgList.listView.setOnItemClickListener(this);
	}

	private void unregisterMsgReceiver() {
		try {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(msgReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created while the activity is built, on the main thread, so runnables posted to it run
	 * there.
	 */
	private Handler handler = new Handler();

	/**
	 * Queues the scroll to the bottom behind the main thread's current work instead of scrolling
	 * right away.
	 */
	protected void postLoad() {
		this.handler.post(new ScrollToBottomRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the notification with tag "msg" and id 1; any failure is printed and does not
		// stop the screen from opening.
		try {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel("msg", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHelper = DbUtils.create(Msg.getDaoConfig());
		dbHelper.configAllowTransaction(true);
		setContentView(R.layout.msg_main);
		initViews();
		// Shows the refresh spinner before the first load, so the list looks busy until data
		// arrives.
		msgList.listView.setRefreshing();
		refreshMsgs();
		registerMsgReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterMsgReceiver();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
	                        final int position, long id) {
		Msg msg = (Msg) parent.getItemAtPosition(position);
		// TextUtils.isEmpty covers both null and empty URLs, so tapping such a message does
		// nothing.
		if (TextUtils.isEmpty(msg.getUrl())) {
			return;
		}
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", getResources().getString(R.string.app_name));
		intent.putExtra("url", msg.getUrl());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshMsgs();
	}

	/**
	 * Left empty because refreshMsgs sets Mode.PULL_FROM_START, which turns pull-up refreshing
	 * off.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
