package com.garvetor.prepayhttp.model;

/**
 * A JSON request that RequestExecutor posts to url.
 */
public class ApiRequest {

	public enum Method {
		POST
	}

	private final String url;
	private final String body;

	public ApiRequest(String url, String body) {
		this.url = url;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public Method getMethod() {
		return Method.POST;
	}

	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	public String getBody() {
		return body;
	}

	public ApiResponse createResponse() {
		return new ApiResponse();
	}
}
