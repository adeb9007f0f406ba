package com.evrenix.evrenix.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 *搜索地址历史 
 */
@Table(name = "search_address_his")
public class SearchAddressKey implements Serializable{
	private long id;
	
	/**
	 * Stored under the column names given here, so renaming a field keeps its existing column.
	 */
	@Column(column = "LAT")
	private double lat;
	@Column(column = "LOG")
	private double lng;
	
	@Column(column = "KEY")
	private String key;
	
	/**
	 * A long timestamp; its unit is not set here, so writers must share one.
	 */
	@Column(column = "UPDATE_TIME")
	private long updateTime;
	
	public double getLat() {
		return lat;
	}
	
	public long getId() {
		return id;
	}

 

	public String getKey() {
		return key;
	}

 
	public double getLng() {
		return lng;
	}

 	
	public long getUpdateTime() {
		return updateTime;
	}

	 

	public void setId(long id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

 
	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	 

	public void setUpdateTime(long updateTime) {
 
		this.updateTime = updateTime;
	}
}
