/*
 * Runs the main order screen: a pull-to-refresh order list, a duty toggle shown through a seek bar
 * and status text, two tabs that switch between the list and an ActiveOrderFragment, and a
 * title-bar popup menu. Background work goes through AsyncRunner as callable/callback pairs, each
 * built with this activity. Local broadcasts for order and message changes are registered in
 * onCreate and unregistered in onDestroy. unreadTypes drives both the title badge and the message
 * menu icon. onCreate must build the views before it checks the first tab, because the tab
 * listener uses the title bar and the list.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ass.forum.async.AsyncRunner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.OrderAdapter;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.log.TaxiStateManager;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.upgrade.Updator;
import com.evrenix.evrenix.view.ListRefreshView;
import com.evrenix.evrenix.view.MenuPopup;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.status_bar)
	private TextView statusText;

	@ViewInject(R.id.seek_bar)
	private SeekBar seekBar;
	@ViewInject(R.id.top_tabs)
	private RadioGroup radioGroup;

	/**
	 * Built in initViews by ListRefreshView.create, not injected; its listView is the
	 * pull-to-refresh list that all list calls here go through.
	 */
	ListRefreshView orderList;

	/**
	 * The same list instance is handed to OrderAdapter in initViews, so the adapter reads from it.
	 */
	ArrayList<Order> orders;
	OrderAdapter orderAdapter;
	JSONObject jsonData;

	private TitleBarHolder titleBar;
	private Toast toast;
	/**
	 * Keys for kinds of unread content; the badge shows while the set is non-empty. Only
	 * "msg_count" is written in this class, so a repeated add changes nothing and one remove
	 * clears it.
	 */
	private HashSet<String> unreadTypes = new HashSet<String>();

	private BroadcastReceiver msgReceiver = new MainReceiver(this);
	private BroadcastReceiver orderReceiver = new MainOrderReceiver(this);

	/**
	 * Called once from onCreate, before setContentView; the result goes to NearestOrderCallback.
	 */
	private void loadOrders() {
		AsyncRunner.execute(new LoadOrdersCallable(this),
				new NearestOrderCallback(this));
	}

	/**
	 * Both receivers use LocalBroadcastManager, so only broadcasts sent within this app reach
	 * them; onDestroy unregisters these same two instances.
	 */
	private void registerReceivers() {
		IntentFilter orderFilter = new IntentFilter("order_change");
		LocalBroadcastManager.getInstance(activity).registerReceiver(orderReceiver,
				orderFilter);

		IntentFilter msgFilter = new IntentFilter("msg.onchange");
		LocalBroadcastManager.getInstance(activity).registerReceiver(msgReceiver,
				msgFilter);
	}

	private void refreshMsgBadge() {
		titleBar.setBadgeVisible(!unreadTypes.isEmpty());
	}

	/**
	 * Counts Msg rows whose read column is false: for example, 3 unread rows add "msg_count" and 0
	 * rows remove it, then the badge is updated. On a DbException the set and the badge keep their
	 * previous state.
	 */
	final void refreshUnreadMsg() {
		try {
			long count = DbUtils.create(Msg.getDaoConfig()).count(
					Selector.from(Msg.class).where("read", "=", false)
			);
			if (count > 0) {
				unreadTypes.add("msg_count");
			} else {
				unreadTypes.remove("msg_count");
			}
			refreshMsgBadge();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Limits the list to pull-down refreshing, then queues the locate/order-list job and the
	 * profile job on AsyncRunner, so this returns before either finishes.
	 */
	private void refreshOrders() {
		orderList.listView.setMode(Mode.PULL_FROM_START);
		AsyncRunner.execute(new LocateCallable(this), new OrderListCallback(
				this));
		loadPageData();
	}

	private void loadPageData() {
		AsyncRunner.execute(new FetchProfileCallable(this), new FetchProfileCallback(this));
	}

	private void initViews() {
		titleBar = new TitleBarHolder();
		titleBar.initTitle(activity, "预约大厅");
		titleBar.setRightIcon(getResources().getDrawable(R.drawable.ic_menu),
				new MainClickListener(this));

		ViewUtils.inject(activity);
		radioGroup.setOnCheckedChangeListener(this);
		orderList = ListRefreshView.create(activity);

		orders = new ArrayList<>();
		orderAdapter = new OrderAdapter(activity, orders, false);
		orderList.listView.setAdapter(orderAdapter);
		orderList.listView.setOnItemClickListener(this);
		orderList.listView.setOnRefreshListener(this);
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new MainSeekBarListener(this));

		// state 0 is on duty, anything else is off duty
		if (TaxiStateManager.getInstance().getTaxiState() == 0) {
			// Passing false skips the toast and sound at start-up; the call only syncs the views
			// and rewrites the stored state.
			setOnDuty(false);
		} else {
			setOffDuty(false);
		}
		refreshUnreadMsg();
	}

	/**
	 * The popup is rebuilt on every call, so the message item's icon matches unreadTypes at the
	 * moment of opening. The ids 0, 1, 2, 3, 8 and 9 are what MainMenuListener gets back from
	 * MenuItem.getItemId.
	 */
	protected void showMoreMenu(View v) {
		SoundEffects.play(3);
		MenuPopup popup = new MenuPopup(activity, v);
		Menu menu = popup.getMenu();
		menu.add(0, 0, 0, "统计信息").setIcon(R.drawable.ic_stat);
		MenuItem m = menu.add(0, 1, 0, Html.fromHtml("我的消息"));
		if (unreadTypes.isEmpty()) {
			m.setIcon(R.drawable.ic_msgs_no);
		} else {
			m.setIcon(R.drawable.ic_msgs_yes);
		}
		menu.add(0, 2, 0, "我的钱包").setIcon(R.drawable.ic_expense);
		menu.add(0, 3, 0, "个人信息").setIcon(R.drawable.ic_user);
		menu.add(0, 8, 0, "分享").setIcon(R.drawable.ic_share);
		menu.add(0, 9, 0, "更多").setIcon(R.drawable.ic_more);
		popup.setMenuItemListener(new MainMenuListener(this));
		popup.show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshOrders();
	}

	/**
	 * Left empty because refreshOrders sets Mode.PULL_FROM_START, which turns pull-up refreshing
	 * off.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * Stores state 0, moves the thumb to progress 0 and shows the on-duty label; notify adds a
	 * toast and sound 8.
	 */
	protected void setOnDuty(boolean notify) {
		// One toast is created lazily and reused by both duty methods, so repeated toggles replace
		// its text instead of queuing new toasts.
		if (toast == null) {
			toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		}
		TaxiStateManager.getInstance().setTaxiState(0);
		seekBar.setProgress(0);
		seekBar.setThumb(getResources().getDrawable(R.drawable.seek_on));
		statusText.setText("上班中");
		statusText.setTextColor(getResources().getColor(R.color.on_duty_bg));
		if (notify) {
			toast.setText("上班接单啦!");
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
			SoundEffects.play(8);
		}
	}

	/**
	 * Stores state 1 and moves the thumb to 1000; notify adds a toast and sound 9.
	 */
	protected void setOffDuty(boolean notify) {
		if (toast == null) {
			toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		}
		TaxiStateManager.getInstance().setTaxiState(1);
		seekBar.setProgress(1000);
		seekBar.setThumb(getResources().getDrawable(R.drawable.seek_off));
		statusText.setText("休息中");
		statusText.setTextColor(Color.RED);
		if (notify) {
			toast.setText("下班休息啦");
			toast.show();
			SoundEffects.play(9);
		}
	}

	/**
	 * ignoreNextCheck starts true, so the programmatic check in onCreate passes silently and only
	 * later tab changes play sound 3. The title takes the text of the checked button.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (ignoreNextCheck) {
			ignoreNextCheck = false;
		} else {
			SoundEffects.play(3);
		}

		titleBar.setTitle(((RadioButton) findViewById(checkedId)).getText());
		// Returning to the order tab removes the fragment tagged "my_order" so the list shows
		// again, then shows the spinner and reloads.
		if (checkedId == R.id.tab_order) {
			titleBar.setRightButton(null, null);
			Fragment f = getSupportFragmentManager().findFragmentByTag("my_order");
			if (f != null) {
				getSupportFragmentManager().beginTransaction().remove(f).commit();
			}
			orderList.listView.setRefreshing();
			refreshOrders();
		} else if (checkedId == R.id.tab_my_order) {
			titleBar.setRightButton("历史订单", new HistoryOrderClickListener(this));
			ActiveOrderFragment f = new ActiveOrderFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, f, "my_order").commit();
		}
	}

	/**
	 * A field initialiser, so it is already true when onCreate first triggers onCheckedChanged.
	 */
	private boolean ignoreNextCheck = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called on every create; for a service that is already running, startService only
		// delivers another start command.
		startService(new Intent(activity, CoreService.class));

		loadOrders();
		setContentView(R.layout.main);
		initViews();
		((RadioButton) radioGroup.findViewById(R.id.tab_order)).setChecked(true);
		registerReceivers();
		Updator.getInstance(getApplication()).checkUpdate(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderReceiver);
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(msgReceiver);
	}

	/**
	 * The order is read through the parent's getItemAtPosition with the reported position, so the
	 * index matches the adapter the list uses, header rows included; only the order id goes on to
	 * OrderDetailActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
	                        final int position, long id) {
		SoundEffects.play(3);
		Order o = (Order) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("order_id", o.getId());
		startActivity(intent);
	}
}
