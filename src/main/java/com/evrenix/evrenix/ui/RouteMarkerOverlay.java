/*
 * Draws a driving route with the app's own start and end marker images in place of the defaults
 * from DrivingRouteOverlay. Each getter builds a new descriptor from the resource on every call.
 */
package com.evrenix.evrenix.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.evrenix.evrenix.R;

class RouteMarkerOverlay extends DrivingRouteOverlay {
    final OrderDetailActivity orderActivity;

    public RouteMarkerOverlay(OrderDetailActivity orderActivity, BaiduMap baiduMap) {
        super(baiduMap);
        this.orderActivity = orderActivity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.route_from);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.route_to);
    }
}
