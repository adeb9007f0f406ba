/*
 * Builds a fixed FAQ list. loadQuestions sets the title, creates a ListRefreshView with
 * pull-to-refresh off, pairs two local string arrays into SimpleItem objects and hands them to
 * SimpleItemAdapter. Nothing is fetched; the only outside value is the customer service number
 * read from string resources. It must run after setContentView, since the title bar and list
 * attach to the inflated layout.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.SimpleItemAdapter;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.bean.SimpleItem;
import com.evrenix.evrenix.view.ListRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class QuestionActivity extends BaseActivity {
	private ListRefreshView listContainer;
	private SimpleItemAdapter adapter;
	private List<SimpleItem> items;
	
	private void loadQuestions() {
		TitleBarHolder titleBar = new TitleBarHolder();
		titleBar.initTitle(activity, "常见问题");

		listContainer = ListRefreshView.create(activity);
		// Mode.DISABLED turns off both pull directions, so the list scrolls but never triggers a
		// refresh.
		listContainer.listView.setMode(Mode.DISABLED);
		
		// setDividerHeight takes pixels, so the 1 dp divider height goes through dpToPx first.
		listContainer.listView.getRefreshableView()
			.setDividerHeight(CommonUtils.dpToPx(activity, 1.0F));
		items = new ArrayList<SimpleItem>();
		
		// The number comes from resources, so the last answer can change without editing the
		// array.
		String telephone = getString(R.string.customer_service_telephone);
		
		String[] questions = {
				"如何使用飞嘀打车APP？",
				"飞嘀打车司机如何向乘客收费？",
				"飞嘀打车的支付方式？",
				"如何支付小费？",
				"飞嘀打车司机端如何抢单？",
				"下班休息不想听单怎么关闭语音播报？",
				"飞嘀打车的支付方式?",
				"乘客如何下单？",
				"飞嘀打车客服电话是多少？",
		};
		
		// answers pairs with questions by index, nine each. Inserting into one array without the
		// other shifts every later pair. The loop runs on questions.length, so a shorter answers
		// array throws ArrayIndexOutOfBoundsException.
		String[] answers = {
				"飞嘀打车是一款智能打车应用软件。乘客可以通过手机发布打车订单，并立即和抢单司机电话沟通，提高打车效率。飞嘀打车分为司机客户端和乘客客户端,司机端仅支持安卓手机系统，乘客端ios安卓手机都可使用。\r\n" + 
						"使用教程--司机版\r\n" + 
						"\t1.司机用户安装司机版后，首次运行输入个人和车辆的相关信息注册。\r\n" + 
						"\t2.乘客下单后，司机端会弹出提示并有语音播报，司机可点击接单键抢单。\r\n" + 
						"\t3.乘车完成后，给予互评。诚信体系将影响到乘客的打车成功率和司机的接单率。",
				"乘客打车的费用即按乘客的起点到终点打表计算，不向乘客收取任何额外的费用。",
				"飞嘀打车支持多种支付方式，包括支付宝、微信支付和现金支付",
				"可以直接现金支付，如果是线上支付，请与车费一同支付。",
				"乘客成功发出订单后，司机端会弹出提示并进行语音播报，司机点击接单键即可抢单。",
				"向右滑动预约大厅下方飞嘀LOGO的按钮即可停止听单，如向左滑动可以开始听单。",
				"飞嘀打车支持多种支付方式，包括支付宝、微信支付和现金支付",
				"点击马上用车，输入目的地即可下单。如需预约用车点击预约键，输入用车时间和出发地及目的地便可预约。",
				"飞嘀打车24小时客服热线：" + telephone,
		};
		SimpleItem question = null;
		for (int i = 0; i < questions.length; ++ i) {
			question = new SimpleItem();
			question.setTitle(questions[i]);
			question.setContent(answers[i]);
			items.add(question);
		}
		
		adapter = new SimpleItemAdapter(activity, items);
		listContainer.listView.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		loadQuestions();
	}
}
