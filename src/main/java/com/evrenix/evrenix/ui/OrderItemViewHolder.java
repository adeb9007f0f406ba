/*
 * Holds the injected views of one order list row and binds an Order to them. bindOrder sets the
 * texts, the call button and the end-address row, then calls updateSoundButton for the sound
 * button and the state stamp. The shared OrderSoundPlayer singleton records which order is
 * playing, so a row animates only when its order is that one. playOrderSound and stopOrderSound
 * change that record and redraw the row, and the click and completion listeners call back into
 * them.
 */
package com.evrenix.evrenix.ui;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.OrderSoundPlayer;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.audio.RelativeTimeUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.Order.STATE;

public class OrderItemViewHolder {
	@ViewInject(R.id.label_start_addr)
	public TextView startAddrText;
	@ViewInject(R.id.label_end_addr)
	public TextView endAddrText;
	@ViewInject(R.id.frame_taget)
	public View endAddrLayout;
	@ViewInject(R.id.label_order_time)
	public TextView timeText;
	@ViewInject(R.id.label_created_time)
	public TextView createTimeText;
	@ViewInject(R.id.button_call)
	public ImageButton callButton;
	@ViewInject(R.id.label_money)
	public TextView moneyText;
	@ViewInject(R.id.image_state)
	public ImageView stateIcon;
	@ViewInject(R.id.label_order_status)
	public TextView statusText;
	@ViewInject(R.id.button_sound)
	public ImageButton soundButton;
	@ViewInject(R.id.frame_sound)
	public View soundLayout;
	/**
	 * One player is shared by every row; its current order decides which row animates and which
	 * sound is stopped first.
	 */
	OrderSoundPlayer soundPlayer = OrderSoundPlayer.getInstance();

	/**
	 * Stops whatever the player's last order was playing, registers this holder to hear when
	 * playback stops, and starts the given URL with null as the first argument. Any exception is
	 * only printed.
	 */
	void playSoundUrl(String url) {
		try {
			Order lastOrder = soundPlayer.getOrder();
			if (lastOrder != null) {
				soundPlayer.stopPlayback(OrderUtils.toAbsoluteUrl(lastOrder
						.getSound_url()));
			}
			soundPlayer.setCallback(new SoundPlayerCompletionListener(this));
			soundPlayer.play(null, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateSoundButton(Order o) {

		// The sound button shows only for a sound order with a non-empty URL.
		if (o.getSound_type() == Order.SOUND_TYPE_SOUND && !TextUtils.isEmpty(o.getSound_url())) {
			soundButton.setVisibility(View.VISIBLE);
			// A new listener is created on each bind and captures this order, so a reused row acts
			// on the order it currently shows.
			soundButton.setOnClickListener(new SoundButtonClickListener(this, o));
		} else {
			soundButton.setVisibility(View.GONE);
		}
		// A fresh drawable is set on every call, so a row rebound to another order starts with a
		// stopped animation.
		soundButton.setImageDrawable(soundButton.getResources().getDrawable(
				R.drawable.sound_anim));
		AnimationDrawable ad = (AnimationDrawable) soundButton.getDrawable();
		Order curOrd = soundPlayer.getOrder();
		// animate only the item whose sound is currently playing
		if (curOrd != null && (o.getId() == null ? curOrd.getId() == null
				: o.getId().equals(curOrd.getId()))) {
			ad.start();
		}
		// The stamp logic lives here, so through bindOrder it runs only for rows that have a sound
		// button. The four cancel states get the canceled stamp, COMPLETE and EVALUATED get the
		// completed stamp, and every other state hides it.
		if (stateIcon != null) {
			if (o.getState() == STATE.CANCEL_HANDLED
					|| o.getState() == STATE.CANCEL_UNHANDLE
					|| o.getState() == STATE.CANCEL_BY_TAXI
					|| o.getState() == STATE.CANCEL_TIMEOUT) {
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.stamp_canceled);
			} else if (o.getState() == STATE.COMPLETE
					|| o.getState() == STATE.EVALUATED) {
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.stamp_completed);
			} else {
				stateIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets the status label text and colour from the order state. EVALUATED shows the score
	 * followed by a star, and any state without a case shows the raw state after a prefix.
	 */
	public void setStatus(Order order) {
		if (statusText != null) {
			switch (order.getState()) {
			case UN_HANDLE:
				statusText.setText("未接单");
				statusText.setTextColor(Color.RED);
				break;
			case GOING:
				statusText.setText("接客中");
				statusText.setTextColor(App.instance.getResources().getColor(
						R.color.theme_color));
				break;
			case TRANSPORTING:
				statusText.setText("载客中");
				statusText.setTextColor(Color.GREEN);
				break;
			case WAIT_PAY:
				statusText.setText("待支付");
				statusText.setTextColor(Color.BLUE);
				break;
			case COMPLETE:
				statusText.setText("待评价");
				statusText.setTextColor(App.instance.getResources().getColor(
						R.color.main_text_color));
				break;
			case EVALUATED:
				statusText.setText(order.getTcer_score() + "★");
				statusText.setTextColor(App.instance.getResources().getColor(
						R.color.theme_color));
				break;
			case CANCEL_BY_TAXI:
			case CANCEL_UNHANDLE:
			case CANCEL_HANDLED:
				statusText.setText("已取消");
				statusText.setTextColor(App.instance.getResources().getColor(
						R.color.main_text_color));
				break;
			case CANCEL_TIMEOUT:
				statusText.setText("无人接单");
				statusText.setTextColor(App.instance.getResources().getColor(
						R.color.main_text_color));
				break;
			default:
				statusText.setText("未知:" + order.getState());
				statusText.setTextColor(Color.RED);
				break;
			}
		}
	}

	/**
	 * Null view fields are skipped, except timeText, which the layout must provide. A null
	 * listener hides the call button.
	 */
	public void bindOrder(Order o, View.OnClickListener callButtonListener) {
		if (startAddrText != null) {
			startAddrText.setText(o.getStart_addr());
		}
		if (endAddrText != null) {
			endAddrText.setText(o.getEnd_addr());
		}
		// An instant order shows a fixed label. Other types show the use time formatted relative.
		if (o.getOrder_type() == Order.ORDER_TYPE_NOW) {
			timeText.setText("即时订单");
		} else {
			timeText.setText(RelativeTimeUtils.parseAndFormat(o.getUse_time(),
					true));
		}
		if (createTimeText != null) {
			createTimeText.setText(RelativeTimeUtils.parseAndFormat(
					o.getCreate_time(), true));
		}
		if (moneyText != null) {
			moneyText.setText(o.getMoney() / 100 + "");
		}
		if (callButtonListener != null) {
			if (callButton != null) {
				callButton.setVisibility(View.VISIBLE);
				callButton.setOnClickListener(callButtonListener);
			}
		} else {
			if (callButton != null) {
				callButton.setVisibility(View.GONE);
			}
		}
		if (endAddrLayout != null) {
			// TextUtils.isEmpty treats null and "" alike, so the row is hidden for both.
			if (TextUtils.isEmpty(o.getEnd_addr())) {
				endAddrLayout.setVisibility(View.GONE);
			} else {
				endAddrLayout.setVisibility(View.VISIBLE);
			}
		}
		if (soundButton != null) {
			updateSoundButton(o);
		}
	}

	/**
	 * Marks this order as the player's current one and redraws the row, so its animation starts.
	 */
	public void playOrderSound(Order o) {
		soundPlayer.setOrder(o);
		updateSoundButton(o);
	}

	/**
	 * Clears the player's current order and redraws the row, which leaves the animation stopped.
	 */
	public void stopOrderSound(Order o) {
		soundPlayer.setOrder(null);
		updateSoundButton(o);
	}

}
