/*
 * Serializable request data for a verification code: user ids, target phone and amount.
 */
package com.garvetor.prepay.model;

import java.io.Serializable;

public class MsgVerifyOrder implements Serializable {

	/** 用户商户唯一标志号 */
	public String oid_userno;

	/** 用户登录号 */
	public String user_login;

	/** 接收验证码手机号 */
	public String mob_user;

	/** 支付金额 */
	public String money_order;
}
