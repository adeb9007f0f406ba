package com.evrenix.evrenix.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.R;

/**
 * View 缓存器
 */
class MsgViewHolder{
	/**
	 * Filled by ViewUtils.inject; both ids must exist in item_msg or the fields stay null.
	 */
	@ViewInject(R.id.msg_content) TextView contentView;
	@ViewInject(R.id.msg_time) TextView timeView;
	final MsgAdapter adapter;
	
	MsgViewHolder(MsgAdapter adapter){
		this.adapter=adapter;
	}

}
