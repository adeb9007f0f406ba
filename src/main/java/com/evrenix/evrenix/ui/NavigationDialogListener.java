/*
 * Handles a click in the navigation dialog by handing the activity to
 * BaiduMapNavigation.getLatestBaiduMapApp, whichever button was pressed.
 */
package com.evrenix.evrenix.ui;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;

class NavigationDialogListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity orderActivity;

    NavigationDialogListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaiduMapNavigation.getLatestBaiduMapApp(orderActivity.activity);
    }
}
