package com.garvetor.prepayhttp.model;

import java.io.Serializable;

/**
 * An HTTP answer: status code, reason phrase and body. Subclasses read their fields from the body
 * in parse(), which RequestExecutor calls for a 200 answer.
 */
public class ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String desc;
	private String body;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void parse() {
	}
}
