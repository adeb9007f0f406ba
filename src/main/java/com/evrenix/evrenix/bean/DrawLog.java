package com.evrenix.evrenix.bean;

import java.io.Serializable;

public class DrawLog implements Serializable{
	private long id;
	private float money;
	/**
	 * Amounts are float, so decimal values such as 0.1 are not exact; nothing here checks
	 * old_money, money and new_money against each other.
	 */
	private float new_money;
	private float old_money;
	private String create_time;
	private int state;
	
	public String getCreate_time() {
		return create_time;
	}
	public long getId() {
		return id;
	}
	public float getMoney() {
		return money;
	}
	public float getNew_money() {
		return new_money;
	}
	public float getOld_money() {
		return old_money;
	}
	public int getState() {
		return state;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setNew_money(float new_money) {
		this.new_money = new_money;
	}
	public void setOld_money(float old_money) {
		this.old_money = old_money;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
