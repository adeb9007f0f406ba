package com.evrenix.evrenix.bean;

import java.io.Serializable;

public class CacheBean implements Serializable{
	private Long id;
	/**
	 * id is a boxed Long and stays null until setId; cacheRef starts at 0.
	 */
	private int cacheRef = 0 ;
	public int getCacheRef() {
		return cacheRef;
	}
	public Long getId() {
		return id;
	}
	public void setCacheRef(int cacheRef) {
		this.cacheRef = cacheRef;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

}
