/*
 * Binds and drives a title bar. initTitle uses xUtils ViewUtils to inject the annotated views from
 * the activity, sets the title text and makes the left button finish the activity through
 * BackClickListener. initTitle has to run before any setter, because the view fields stay null
 * until injection. Each button setter follows one rule: a non-null listener shows the control with
 * the given content, and a null one hides it and clears both its content and its listener.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.R;

public class TitleBarHolder {
	@ViewInject(R.id.ibtn)
	public ImageButton leftButton;

	@ViewInject(R.id.tv_bar_title)
	public TextView titleView;

	@ViewInject(R.id.divider)
	public View divider;

	@ViewInject(R.id.tv_bar_last)
	public Button rightButton;

	@ViewInject(R.id.ibtn_right)
	public ImageButton rightIconButton;

	public void initTitle(Activity activity, String title) {
		ViewUtils.inject(this, activity);
		titleView.setText(title);
		// This default back action stays in place until setLeftButton installs another listener.
		leftButton.setOnClickListener(new BackClickListener(this, activity));
	}

	/**
	 * A null listener hides the button and clears its image; otherwise it is shown.
	 */
	public void setLeftButton(Drawable drawable, View.OnClickListener listener) {
		if (listener != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setImageDrawable(drawable);
			leftButton.setOnClickListener(listener);
		} else {
			leftButton.setVisibility(View.GONE);
			leftButton.setImageDrawable(null);
			leftButton.setOnClickListener(null);
		}
	}

	public void setTitle(CharSequence text) {
		titleView.setText(text);
		// Drops any background drawable, so only the text shows.
		titleView.setBackgroundDrawable(null);
	}

	/**
	 * Text counterpart of setLeftButton: a null listener hides the button and blanks its text.
	 */
	public void setRightButton(CharSequence text, View.OnClickListener listener) {
		if (listener != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(text);
			rightButton.setOnClickListener(listener);
		} else {
			rightButton.setVisibility(View.GONE);
			rightButton.setText("");
			rightButton.setOnClickListener(null);
		}
	}

	/**
	 * Same rule as the left button, on its own image button beside the right text button.
	 */
	public void setRightIcon(Drawable drawable, View.OnClickListener listener) {
		if (listener != null) {
			rightIconButton.setVisibility(View.VISIBLE);
			rightIconButton.setImageDrawable(drawable);
			rightIconButton.setOnClickListener(listener);
		} else {
			rightIconButton.setVisibility(View.GONE);
			rightIconButton.setImageDrawable(null);
			rightIconButton.setOnClickListener(null);
		}
	}

	public void setBadgeVisible(boolean visible) {
		// Only the view injected from R.id.divider changes, switching between VISIBLE and GONE.
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
