package com.garvetor.prepay.model;

import java.io.Serializable;

/**
 * A coupon the pay server gives the user. Usable coupons (status 0) sort first, then by the
 * date they end, soonest first.
 */
public class CashGift implements Serializable, Comparable<CashGift> {
	private static final long serialVersionUID = 1L;

	/** 类型 1..3 */
	public int type_cashgift;

	/** 状态 0可用 1已使用 2已过期 */
	public int sta_cashgift;

	/** 金额 */
	public String amt_cashgift;

	/** 截止日期 yyyyMMdd */
	public String dt_end;

	/** 礼品券ID */
	public String oid_cashgift;

	@Override
	public int compareTo(CashGift other) {
		boolean usable = sta_cashgift == 0;
		if (usable != (other.sta_cashgift == 0)) {
			return usable ? -1 : 1;
		}
		return dt_end.compareTo(other.dt_end);
	}
}
