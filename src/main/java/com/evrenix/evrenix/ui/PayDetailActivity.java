/*
 * Shows a payment breakdown for an Order passed whole as the serializable "order" extra. onCreate
 * stores the order, sets the title bar and finds the container. showFeeDetails then writes the
 * total and appends three labelled rows. The order must be set and feeContainer found before
 * showFeeDetails runs, because it reads both.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Order;

/**
 * 支付明细
 */
public class PayDetailActivity extends BaseActivity {
	private Order order;
	private LinearLayout feeContainer;

	private void showFeeDetails() {
		TextView totalFeeText = (TextView) findViewById(R.id.fee_text);
		// Java evaluates left to right, so if both getters return numbers they are added before +
		// "" turns the sum into text; for example, 25 and 3 show "28".
		totalFeeText.setText(order.getX_total_fee() + order.getAward_fee() + "");
		
		// 到这里去修改文字
		LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_fee_details, feeContainer, false);
		// Each row is inflated with attachToRoot false and then added with addView, so rows appear
		// in call order: coupon, passenger payment, award.
		TextView titleText = (TextView) itemLayout.findViewById(R.id.title_text);
		TextView pointText = (TextView) itemLayout.findViewById(R.id.point_text);
		titleText.setText("优惠券支付");
		pointText.setText(order.getX_coupon_fee() + "元");
		feeContainer.addView(itemLayout);
		
		itemLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_fee_details, feeContainer, false);
		titleText = (TextView) itemLayout.findViewById(R.id.title_text);
		pointText = (TextView) itemLayout.findViewById(R.id.point_text);
		titleText.setText("乘客实际支付");
		pointText.setText(order.getX_online_fee() + "元");
		feeContainer.addView(itemLayout);
		
		itemLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_fee_details, feeContainer, false);
		titleText = (TextView) itemLayout.findViewById(R.id.title_text);
		pointText = (TextView) itemLayout.findViewById(R.id.point_text);
		titleText.setText("飞嘀奖励");
		pointText.setText(order.getAward_fee() + "元");
		feeContainer.addView(itemLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_detail);
		
		order = (Order) getIntent().getSerializableExtra("order");
		
		TitleBarHolder titleBar = new TitleBarHolder();
		titleBar.initTitle(activity, "支付明细");
		
		feeContainer = (LinearLayout) findViewById(R.id.fee_container);
		
		showFeeDetails();
	}
}
