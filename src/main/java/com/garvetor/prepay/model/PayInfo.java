/*
 * Holds payment order details as private string fields, with getters and setters, on top of what
 * BaseInfo provides. Dates, amount, validity and signature are all kept as plain strings. No
 * setter checks or converts its value, so any format rules must be enforced wherever these values
 * are produced or sent.
 */
package com.garvetor.prepay.model;

public class PayInfo extends BaseInfo {

	/**
	 * Fixed version id: data serialized under one id cannot be read back by the class under
	 * another, so changing it breaks reading stored instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 订单号(合作伙伴商户) */
	private String no_order;

	/** 订单日期(合作伙伴商户) */
	private String dt_order;

	/** 订单有效期 */
	private String valid_order;

	/** 商户号(合作伙伴) */
	private String busi_partner;

	/** 支付金额 */
	private String money_order;

	/** 服务器异步通知地址 */
	private String notify_url;

	/** 签名类型 */
	private String sign_type;

	/** 签名 */
	private String sign;

	/** 订单日期 */
	public String getDt_order() {
		return dt_order;
	}

	/** 订单号 */
	public String getNo_order() {
		return no_order;
	}

	/** 订单有效期	 */
	public String getValid_order() {
		return valid_order;
	}

	/** 商户号	 */
	public String getBusi_partner() {
		return busi_partner;
	}

	/** 支付金额	 */
	public String getMoney_order() {
		return money_order;
	}

	/** 服务器异步通知地址	 */
	public String getNotify_url() {
		return notify_url;
	}

	/** 签名数据	 */
	public String getSign() {
		return sign;
	}

	/** 签名类型	 */
	public String getSign_type() {
		return sign_type;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}

	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	/**
	 * Stored exactly as given: "0.01" and "0.010" stay different strings, and nothing rejects a
	 * negative or non-numeric amount.
	 */
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	
	

}
