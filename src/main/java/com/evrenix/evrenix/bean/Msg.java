/*
 * A system message row for the xUtils DbUtils table msg in msg.db, created by NotifyListener from
 * a push.
 */
package com.evrenix.evrenix.bean;

import com.evrenix.evrenix.App;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 推送的系统消息，保存在本地数据库
 */
@Table(name = "msg")
public class Msg {
	private long id;
	/**
	 * Stays false until setRead is called.
	 */
	private boolean read;
	private String content;
	/** 毫秒 */
	private long createTime;
	private String url;

	/**
	 * Each call builds a new config bound to App.instance, which must already be set.
	 */
	public static DbUtils.DaoConfig getDaoConfig() {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(App.instance);
		config.setDbName("msg.db");
		return config;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getUrl() {
		return url;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
