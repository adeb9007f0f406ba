/*
 * Shows one cached order on a Baidu map, with the driver's live location and a driving route, and
 * moves the order through its states using one action button. onCreate looks up the order in
 * CacheManager by the "order_id" extra and finishes at once if it is missing. Otherwise it builds
 * the views and map, renders the current state and registers a local "order_change" receiver,
 * which onDestroy unregisters. Each state action (accept, start trip, finish trip, confirm
 * payment, cancel, rate) shows a progress dialog and hands a callable and a result task, both
 * built with this activity, to AsyncRunner. The map and location client are started in initMap,
 * paused and resumed with the activity, and stopped in onDestroy.
 */
package com.evrenix.evrenix.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ass.forum.async.AsyncRunner;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.OfflineMapManager;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.Order.STATE;
import com.evrenix.evrenix.service.CacheManager;
import com.evrenix.evrenix.view.ConfirmDialog;
import com.evrenix.evrenix.view.MessageDialog;

/**
 * The activity is its own listener three ways: checkbox changes toggle map following, clicks come
 * only from the navigation view, and route results come from the RoutePlanSearch created in
 * planRoute.
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener,
		OnGetRoutePlanResultListener {

	private TitleBarHolder titleBar;
	/**
	 * Gets the order and the optional call listener again on each renderOrderState call.
	 */
	private OrderItemViewHolder infoView;

	MapView mapView;
	BaiduMap baiduMap;
	private LocationClient locationClient;

	OfflineMapManager offlineMapManager;

	/**
	 * Visible only in the UN_HANDLE and GOING states; every other branch of renderOrderState hides
	 * it.
	 */
	@ViewInject(R.id.cancel_hint) TextView cancelHint;
	
	@ViewInject(R.id.follow)
	CheckBox followCheckBox;

	@ViewInject(R.id.navi_view)
	private View naviView;

	@ViewInject(R.id.action_bar)
	public View bottomBar;

	@ViewInject(R.id.action_button)
	public TextView actionButton;

	/**
	 * Set once in onCreate. initViews, planRoute and renderOrderState all read it without a null
	 * check, which holds only because onCreate finishes before any of them when the lookup returns
	 * null.
	 */
	Order order = null;

	private LocationUpdateListener locationListener = new LocationUpdateListener(this);
	private RoutePlanSearch routeSearch = null;

	private BroadcastReceiver orderReceiver = new OrderDetailReceiver(this);

	private BitmapDescriptor followIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_icon);

	private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_start_marker);
	/**
	 * Null until the first placeStartMarker call, which adds the overlay; later calls move the
	 * same marker rather than adding another.
	 */
	private Marker startMarker;

	int cityCode;
	boolean arrivalSpoken = false;
	
	void finishTrip(final int pay) {

		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		// The payment amount goes to both the network callable and the task that handles its
		// result.
		AsyncRunner.execute(new FinishTripCallable(this, pay), new ArrivedDestinationTask(this, dialog, pay));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The second argument turns off the direction display that initMap enabled, so toggling
		// the box in either direction leaves it off.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(isChecked ? LocationMode.FOLLOWING
				: LocationMode.NORMAL, false, followIcon));

		if (isChecked) {
			MyLocationData locationData = baiduMap.getLocationData();

			// With no location fix yet there is nothing to pan to; the mode change above still
			// applies.
			if (locationData == null) {
				return;
			}

			LatLng latLng = new LatLng(locationData.latitude, locationData.longitude);
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.animateMapStatus(msu);

		}
	}

	private void placeStartMarker(LatLng latLng) {

		if (startMarker == null) {
			MarkerOptions options = new MarkerOptions().position(latLng).icon(markerIcon);
			startMarker = (Marker) baiduMap.addOverlay(options);
		} else {
			startMarker.setPosition(latLng);
		}
	}

	void confirmCancelOrder(final String reason) {

		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		AsyncRunner.execute(new CancelOrderCallable(this, reason), new CancelOrderTask(this, dialog));
	}

	private void registerOrderReceiver() {
		IntentFilter filter = new IntentFilter("order_change");
		// The receiver is registered on the app-local broadcast manager, so only broadcasts sent
		// through LocalBroadcastManager with action "order_change" reach it.
		LocalBroadcastManager.getInstance(activity).registerReceiver(orderReceiver, filter);
	}

	private void refreshOrderView() {
		renderOrderState();
	}

	/* package */final void renderOrderState() {
		String ycer_mobile = order.getYcer_mobile();

		// The call button gets no listener while the order is still unaccepted or when the
		// passenger mobile number is empty.
		CallPhoneClickListener callButtonListener = order.getState() == STATE.UN_HANDLE
				|| StringUtils.isEmpty(ycer_mobile) ? null : new CallPhoneClickListener(this, ycer_mobile);

		infoView.bindOrder(order, callButtonListener);
		infoView.setStatus(order);

		// Sets the title bar buttons before the switch below sets the bottom panel.
		renderActionPanel();

		// The navigation view is hidden in every branch; the state chooses the cancel hint, the
		// button text and the click listener.
		switch (order.getState()) {

		case UN_HANDLE: {
			cancelHint.setVisibility(View.VISIBLE);
			naviView.setVisibility(View.GONE);
			actionButton.setText("接单");
			bottomBar.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new AcceptOrderClickListener(this));
		}
			break;

		case GOING: {
			cancelHint.setVisibility(View.VISIBLE);
			naviView.setVisibility(View.GONE);
			actionButton.setText("乘客上车");
			bottomBar.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new PassengerAboardClickListener(this));
		}
			break;

		case TRANSPORTING: {
			cancelHint.setVisibility(View.GONE);

			naviView.setVisibility(View.GONE);
			actionButton.setText("到达目的地");
			bottomBar.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new ArrivalClickListener(this));
		}
			break;

		case WAIT_PAY: {
			cancelHint.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			naviView.setVisibility(View.GONE);
			actionButton.setText("乘客已支付");

			actionButton.setOnClickListener(new ConfirmPaymentClickListener(this));
		}
			break;

		case COMPLETE: {
			cancelHint.setVisibility(View.GONE);
			naviView.setVisibility(View.GONE);

			// A positive score means the passenger was already rated. For example, a score of 4
			// hides the bar, while a score of 0 shows the "rate passenger" button.
			if (order.getYcer_score() > 0) {
				actionButton.setText("已评价");
				bottomBar.setVisibility(View.GONE);
			} else {
				actionButton.setText("评价乘客");
				bottomBar.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(new RatePassengerClickListener(this));
			}
		}
			break;

		case EVALUATED: {
			cancelHint.setVisibility(View.GONE);
			naviView.setVisibility(View.GONE);

			if (order.getYcer_score() > 0) {
				actionButton.setText("已评价");
				bottomBar.setVisibility(View.GONE);
			} else {
				actionButton.setText("评价乘客");
				bottomBar.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(new RatePassengerClickListener(this));
			}
		}
			break;

		// Every cancelled state hides the hint, the bottom bar and the navigation view, and sets
		// no new listener.
		case CANCEL_BY_TAXI:
		case CANCEL_UNHANDLE:
		case CANCEL_HANDLED:
		case CANCEL_TIMEOUT:

			cancelHint.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			naviView.setVisibility(View.GONE);
			break;
		}
	}

	private void renderActionPanel() {
		// The close button is removed during an active instant order, matching onBackPressed,
		// which blocks leaving in that case too.
		if (OrderUtils.isActiveInstantOrder(order)) {
			titleBar.setLeftButton(null, null);
		} else {
			titleBar.setLeftButton(getResources().getDrawable(R.drawable.action_hide_dark), new CloseClickListener(
					this));
		}
		// Cancel is offered only once the order is accepted and not yet complete; the payment
		// details button appears only for finished orders.
		switch (order.getState()) {

		case GOING:
		case TRANSPORTING:
		case WAIT_PAY:
			titleBar.setRightButton("取消订单", new CancelOrderClickListener(this));
			break;

		case COMPLETE:
		case EVALUATED:
			titleBar.setRightButton("支付明细", new PayDetailClickListener(this));
			break;

		default:
			titleBar.setRightButton(null, null);
			break;
		}
	}

	final void showCancelReasonDialog() {
		String[] reasons = { "道路拥堵", "车辆故障", "身体不舒服" };
		// The same array is passed to the callback, so the chosen index maps back to one of these
		// three reasons.
		ConfirmDialog.showChoiceDialog(activity, "请选择原因", reasons, "是", new CancelReasonCallback(this, reasons), "否",
				null);
	}

	final void confirmPaymentReceived() {

		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		AsyncRunner.execute(new ConfirmPayCallable(this), new CompleteOrderTask(this, dialog));
	}

	final void startCarrying() {

		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		AsyncRunner.execute(new StartTripCallable(this), new StartCarryingTask(this, dialog));
	}

	private void initViews() {
		titleBar = new TitleBarHolder();
		titleBar.initTitle(activity, "订单详情");

		infoView = new OrderItemViewHolder();
		// infoView is injected first, then this activity; followCheckBox and naviView are null
		// until the second inject, so the listener calls must come after it.
		ViewUtils.inject(infoView, activity);
		infoView.callButton.setImageResource(R.drawable.order_call_selector);

		ViewUtils.inject(this, activity);
		followCheckBox.setOnCheckedChangeListener(this);
		followCheckBox.setOnClickListener(new TrackClickListener(this));
		naviView.setOnClickListener(this);

		initMap();
		// Runs after initMap because onCheckedChanged uses baiduMap. Checking the box here also
		// fires onCheckedChanged, which switches the location layer to direction-less following.
		followCheckBox.setChecked(true);
	}

	private void initMap() {

		mapView = (MapView) findViewById(R.id.order_map);
		mapView.showZoomControls(false);

		baiduMap = mapView.getMap();

		// Zoom level 19 is a close street-level view.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19f));// 设置地图缩放
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.FOLLOWING, true, followIcon));

		// 定位初始化
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a location fix every 1000 ms; the results go to locationListener.
		option.setScanSpan(1000);// 设置定位间隔

		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		locationClient.setLocOption(option);

		baiduMap = mapView.getMap();

		// The client starts before route planning, so location updates and the route search run at
		// the same time.
		locationClient.start();

		planRoute();
		startLocationSearch();
	}

	private void startLocationSearch() {

		new WaitLocationThread(this).start();
	}

	private void planRoute() {

		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		// 订单坐标以百万分之一度保存
		LatLng startPt = new LatLng(order.getStart_lat() / 1e6, order.getStart_lng() / 1e6);
		PlanNode stNode = PlanNode.withLocation(startPt);

		// A zero in either destination coordinate means there is no destination, so only the
		// pickup marker is placed and no driving search is sent.
		if (order.getEnd_lat() == 0 || order.getEnd_lng() == 0) {
			placeStartMarker(startPt);

			return;
		}

		LatLng endPt = new LatLng(order.getEnd_lat() / 1e6, order.getEnd_lng() / 1e6);
		PlanNode enNode = PlanNode.withLocation(endPt);

		// This search is asynchronous; its result arrives in onGetDrivingRouteResult.
		routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
	}

	private void startNavigation() {

		MyLocationData locationData = baiduMap.getLocationData();

		// Navigation needs a current fix as its start point, so with no location data it only
		// shows a toast.
		if (locationData == null) {

			Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();

			return;
		}

		LatLng myLocation = new LatLng(locationData.latitude, locationData.longitude);

		LatLng destination;

		// Before the passenger is aboard, the target is the pickup point; in every later state it
		// is the drop-off point.
		switch (order.getState()) {
		case UN_HANDLE:
		case GOING:
			destination = new LatLng(order.getStart_lat() / 1e6, order.getStart_lng() / 1e6);
			break;
		default:
			destination = new LatLng(order.getEnd_lat() / 1e6, order.getEnd_lng() / 1e6);
			break;
		}

		NaviPara para = new NaviPara();
		para.startPoint = myLocation;
		para.startName = "从这里开始";
		para.endPoint = destination;
		para.endName = "到这里结束";

		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);

		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new NavigationDialogListener(this));

			builder.setNegativeButton("取消", null);

			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showRatingDialog() {

		View controlView = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);

		ViewGroup stars = (ViewGroup) controlView.findViewById(R.id.stars);

		for (int i = 0; i < stars.getChildCount(); i++) {
			ImageButton star = (ImageButton) stars.getChildAt(i);
			// Each star gets its own index and the whole star group, so the listener can tell
			// which star was pressed among the others.
			star.setOnClickListener(new RatingStarClickListener(this, stars, i));
		}
		MessageDialog dialog = ConfirmDialog.showMessageDialog(activity, "给乘客评价", getString(R.string.rate_none),
				new CheckedCountClickListener(this, stars), null, null, true);
		// The dialog's default content is replaced by the inflated star layout before it is shown.
		dialog.setContentView(controlView);
		dialog.show();

	}

	protected void rateOrder(Long orderId, int score, String comment) {

		CenteredDialog progress = ConfirmDialog.showProgress(activity);

		RateOrderCallable callable = new RateOrderCallable(this, orderId, score, comment);
		// The score and comment go both to the request and to the task that handles its result.
		AsyncRunner.execute(callable, new RateOrderTask(this, progress, score, comment));
	}

	protected void confirmArrival() {
		ConfirmDialog.showConfirm(activity, "确认已到达目的地?", new ArrivalConfirmListener(this));
	}

	protected void acceptOrder() {

		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		AsyncRunner.execute(new GrabOrderCallable(this), new GrabOrderTask(this, dialog));
	}

	@Override
	public void onBackPressed() {
		// Leaving is blocked while an instant order is active; the title bar hides its close
		// button in the same case.
		if (OrderUtils.isActiveInstantOrder(order)) {
			Toast.makeText(activity, "订单未结束", Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		// Every click plays sound effect 3, including clicks that are not from the navigation
		// view.
		SoundEffects.play(3);

		if (view == naviView) {
			startNavigation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		// With no extra, the id defaults to 0 and is looked up like any other id.
		long orderId = getIntent().getLongExtra("order_id", 0);

		order = (Order) CacheManager.getInstance().getBean("order", orderId);

		// When the lookup fails, setup stops here, so the map, location client and receiver are
		// never created.
		if (order == null) {
			Toast.makeText(activity, "找不到该订单", Toast.LENGTH_SHORT).show();

			finish();
		} else {
			initViews();
			refreshOrderView();

			registerOrderReceiver();

			// Keeps the screen on and turns it on while the order detail is showing.
			getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_TURN_SCREEN_ON);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 停止定位
		if (locationClient != null) {
			locationClient.stop();
		}
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}

		if (mapView != null) {
			mapView.onDestroy();

			// Clearing the field lets onPause and onResume skip the map after it is destroyed.
			mapView = null;
		}

		LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderReceiver);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		try {
			// On failure, a toast is shown and only the pickup marker is placed, without a route.
			if (result == null || result.error != ERRORNO.NO_ERROR) {
				Toast.makeText(activity, "路径规划失败", Toast.LENGTH_SHORT).show();

				placeStartMarker(new LatLng(order.getStart_lat() / 1e6, order.getStart_lng() / 1e6));
			}
			// When the start, end or waypoint address is ambiguous, nothing more is drawn.
			if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == ERRORNO.NO_ERROR) {
				DrivingRouteOverlay overlay = new RouteMarkerOverlay(this, baiduMap);
				// Only the first returned route line is drawn.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty because planRoute issues only driving searches.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mapView != null) {
			mapView.onPause();
		}

		if (offlineMapManager != null) {
			offlineMapManager.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mapView != null) {
			mapView.onResume();
		}

	}

}
