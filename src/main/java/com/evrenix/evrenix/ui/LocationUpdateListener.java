/*
 * Reacts to each location fix by moving the map's own-location marker, following the car when the
 * follow box is checked, and showing the straight-line distance to the pickup point. It also
 * announces arrival once when the order is still unhandled or going and the car is within 10
 * meters. All state it reads or writes lives on the shared OrderDetailActivity.
 */
package com.evrenix.evrenix.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evrenix.evrenix.audio.FormatUtils;
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.log.RuntimeState;

/**
 * 定位SDK监听函数
 */
public class LocationUpdateListener implements BDLocationListener {
    final OrderDetailActivity orderActivity;

    public LocationUpdateListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix that arrives before the map view exists, or after it is gone, is dropped so that
        // the map calls below are never made on a missing view.
        if (location == null || orderActivity.mapView == null) {
            return;
        }
        // Direction is fixed and not taken from the fix. Accuracy, latitude and longitude come
        // from the location.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        orderActivity.baiduMap.setMyLocationData(locData);
        // 定位后才知道所在城市，离线地图按城市编码下载
        orderActivity.cityCode = RuntimeState.cityCode;

        // The map recenters on the car only while following is on. Otherwise the user's pan is
        // kept.
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());
        // 如果跟随模式,那么要展示车的位置
        if (orderActivity.followCheckBox.isChecked()) {
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(ll);
            orderActivity.baiduMap.animateMapStatus(u);
        }

        // Order coordinates are stored as degrees times a million. For example, a stored value of
        // 39915000 becomes 39.915.
        LatLng startLocation = new LatLng(orderActivity.order.getStart_lat() / 1E6, orderActivity.order.getStart_lng() / 1E6);
        LatLng curLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // The cast drops the fraction, so 9.8 meters becomes 9, which still passes the under-10
        // check.
        int distance = (int) DistanceUtil.getDistance(curLocation, startLocation);
        // 距上车地点不足10米时播报一次
        if ((orderActivity.order.getState() == Order.STATE.UN_HANDLE || orderActivity.order.getState() == Order.STATE.GOING)
                && distance < 10
                && !orderActivity.arrivalSpoken) {
            // This listener never resets arrivalSpoken, so the arrival line plays at most once per
            // screen.
            orderActivity.arrivalSpoken = true;
            SpeechHelper.getInstance(orderActivity.activity).speak("已到达上车地点");
        }

        String tip = "距上车地点直线距离";
        String hint = FormatUtils.formatDistance(distance);
        SpannableString cancelText = new SpannableString(tip + hint);
        // Only the distance part is colored red: the span starts at the end of the fixed label and
        // runs to the end of the text.
        cancelText.setSpan(new ForegroundColorSpan(Color.RED), tip.length(), cancelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderActivity.cancelHint.setText(cancelText);
    }

}
