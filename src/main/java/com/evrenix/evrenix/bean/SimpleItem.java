/*
 * Plain title and content pair for list rows.
 */
package com.evrenix.evrenix.bean;

/**
 * 标题加内容的列表项
 */
public class SimpleItem {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
