package com.garvetor.prepay.model;

import java.util.ArrayList;

/**
 * The pay server's answer to the pay request, as FirstPayActivity reads it.
 */
public class InitResponse {

	/** "0" when the credit account is active */
	public String flag_active;

	/** 1 no password, 2 pay password, other values an SMS code */
	public String type_passwd;

	/** anything but "false" asks for the personal-info page */
	public String need_auth;

	public String mob_user;

	/** "1" ticks the agreement box */
	public String flag_youbei;

	public String name_trader;

	/** yyyyMMdd */
	public String date_repay;

	public String bal_credit;

	public String name_user;

	public String id_no;

	public ArrayList<CashGift> cashgiftlist;
}
