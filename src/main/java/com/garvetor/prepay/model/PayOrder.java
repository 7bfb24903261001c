/*
 * Adds order, payment, verification and signature fields to the BaseOrder request fields. All
 * fields are public, so the accessors are optional and a direct write bypasses them. sign and
 * sign_type have neither getter nor setter and are reached only through the fields. busi_partner
 * has a setter but no getter.
 */
package com.garvetor.prepay.model;

public class PayOrder extends BaseOrder {

	/** 订单日期 */
	public String dt_order;

	/** 订单号 */
	public String no_order;

	/** 订单有效期 */
	public String valid_order;

	/** 商户号 */
	public String busi_partner;

	/** 支付金额 */
	public String money_order;

	/** 订单描述 */
	public String info_order;

	/** 支付密码 */
	public String pay_passwd;

	/** 支付密码类型 */
	public String type_passwd;

	/** 服务器异步通知地址 */
	public String notify_url;

	/** 商品名称 */
	public String name_goods;

	/** 签名 */
	public String sign;

	/** 签名类型 */
	public String sign_type;

	/** 风控说明 */
	public String risk_item;

	/** 验证码 */
	public String verify_code;

	/** 礼品券ID */
	public String oid_cashgift;

	/**
	 * Each accessor reads or writes its field unchanged: after setMoney_order("10.00"),
	 * getMoney_order() returns "10.00" with no trimming or parsing.
	 */
	public String getDt_order() {
		return dt_order;
	}

	public String getInfo_order() {
		return info_order;
	}

	public String getMoney_order() {
		return money_order;
	}

	public String getName_goods() {
		return name_goods;
	}

	public String getNo_order() {
		return no_order;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOid_cashgift() {
		return oid_cashgift;
	}

	public String getPay_passwd() {
		return pay_passwd;
	}

	public String getRisk_item() {
		return risk_item;
	}

	public String getType_passwd() {
		return type_passwd;
	}

	public String getValid_order() {
		return valid_order;
	}

	public String getVerify_code() {
		return verify_code;
	}

	/**
	 * No matching getter exists, so the field must be read directly.
	 */
	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public void setInfo_order(String info_order) {
		this.info_order = info_order;
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setOid_cashgift(String oid_cashgift) {
		this.oid_cashgift = oid_cashgift;
	}

	public void setPay_passwd(String pay_passwd) {
		this.pay_passwd = pay_passwd;
	}

	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}

	public void setType_passwd(String type_passwd) {
		this.type_passwd = type_passwd;
	}

	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
}
