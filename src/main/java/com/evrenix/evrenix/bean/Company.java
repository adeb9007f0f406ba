/*
 * A company entry that Gson fills from the search reply; only its name is read.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

/**
 * 出租车公司
 */
public class Company implements Serializable {
	private String name;

	public String getName() {
		return name;
	}
}
