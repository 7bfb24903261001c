package com.garvetor.prepay.model;

import java.io.Serializable;

/**
 * Fields shared by order requests. Subclasses add their own fields on top of these.
 */
public class BaseOrder implements Serializable {
	/** 交易代码 */
	public String transcode;

	/** 商户定义用户标识 */
	public String user_id;

	/** 合作伙伴商户ID */
	public String oid_partner;

	/** IP */
	public String ip_address;

	/** Mac地址 */
	public String mac_request;

	/** IMEI */
	public String imei_mob;

	/** IMSI */
	public String imsi_mob;

	/** 设备标识 */
	public String id_machine;

	/** 手机号 */
	public String mob_user;

}
