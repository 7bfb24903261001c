/*
 * Carries transaction result query data using only what it inherits from BaseInfo.
 */
package com.garvetor.prepay.model;

/**
 * 交易结果查询
 *
 */
public class QueryInfo extends BaseInfo {
    private static final long serialVersionUID = 1L;
}
