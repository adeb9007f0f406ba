package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.ass.forum.async.AsyncRunner;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.AudioPlayer;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;
import com.evrenix.evrenix.view.ConfirmDialog;

/**
 * Pop-up for an incoming order: it plays a sound, runs a countdown, and lets the driver take the
 * order, then see its details, or ignore it. It can show over the lock screen.
 */
public class OrderDialogActivity extends BaseActivity implements OnClickListener {

	long orderId;
	private OrderItemViewHolder orderItem;
	@ViewInject(R.id.holder) TextView acceptButton;
	@ViewInject(R.id.remove) private View closeButton;

	private OrderCountdownHandler countdownHandler;

	private void playOrderSound(Order order) {
		// Only an instant order uses the realtime sound; every other type uses the appointment sound.
		if (order.getOrder_type() == Order.ORDER_TYPE_NOW) {
			AudioPlayer.playResource(R.raw.new_realtime_order);
		} else {
			AudioPlayer.playResource(R.raw.new_appointment_order);
		}

		// A second playback step runs 2000 ms later on the countdown's Handler, which onDestroy
		// clears.
		countdownHandler.postDelayed(new PlaySoundRunnable(this, order), 2000);
	}

	private void showOrder() {

		Order order = (Order) CacheManager.getInstance().getBean("order", orderId);

		if (order == null) {
			return;
		}

		orderItem.bindOrder(order, null);

		startCountdown();

		playOrderSound(order);
	}

	private void startCountdown() {
		// The first tick is sent immediately as message 0; onDestroy removes pending messages to
		// stop the countdown.
		countdownHandler = new OrderCountdownHandler(this);
		countdownHandler.sendEmptyMessage(0);
	}

	private void initViews() {
		orderItem = new OrderItemViewHolder();
		ViewUtils.inject(orderItem, activity);
		ViewUtils.inject(activity);

		acceptButton.setOnClickListener(this);

		closeButton.setOnClickListener(this);
	}

	private void takeOrder() {

		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		AsyncRunner.execute(new TakeOrderCallable(this), new OrderDialogCallback(this, dialog));
	}

	protected void addDismissFlags() {
		getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	protected void addScreenOnFlags() {
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	@Override
	public void onClick(View view) {
		SoundEffects.play(3);

		if (view == acceptButton) {
			takeOrder();
		} else if (view == closeButton) {
			// Speech stops and the id is recorded as ignored before the window closes.
			SpeechHelper.getInstance(activity).stop();

			OrderUtils.addIgnoredOrder(orderId);

			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_dialog);

		initViews();

		Intent intent = getIntent();

		orderId = intent.getLongExtra("order_id", 0);

		Order order = (Order) CacheManager.getInstance().getBean("order", orderId);

		if (order == null) {

			finish();

			return;
		}

		showOrder();

		// Both flag sets are added only after a cached order was found.
		addScreenOnFlags();

		addDismissFlags();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
		}

	}

}
