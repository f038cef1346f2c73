/*
 * Holds a single private order number reached through its getter and setter.
 */
package com.welsadex.healthyhebei.bean;

public class RegPayBean {
	private String OrderNum;
	public String getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}
}
