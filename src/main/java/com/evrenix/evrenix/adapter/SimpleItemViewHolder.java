package com.evrenix.evrenix.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.R;

/**
 * View 缓存器
 */
class SimpleItemViewHolder{
	/**
	 * Filled by ViewUtils.inject; both ids must exist in item_simple.
	 */
	@ViewInject(R.id.item_title) TextView titleView;
	@ViewInject(R.id.item_content) TextView contentView;
	final SimpleItemAdapter adapter;
	
	SimpleItemViewHolder(SimpleItemAdapter adapter){
		this.adapter=adapter;
	}

}
