/*
 * Request fields for user activation: a fixed transcode constant plus the user's identity and
 * phone data.
 */
package com.garvetor.prepay.model;

public class ActiveOrder {
	public static final String transcode = "useractive";

	/** 用户登录号 */
	public String user_login;

	/** 用户商户唯一标志号 */
	public String oid_userno;

	/** 证件号类型 */
	public String id_type;

	/** 证件号 */
	public String id_no;

	/** 证件用户姓名 */
	public String name_user;

	/** 手机号 */
	public String mob_user;

}
