/*
 * Sends an ApiRequest through the shared HttpClient and wraps the reply in the response object the
 * request supplies. POST carries the body as UTF-8 with the request's content type; every other
 * method is sent as a bare GET. Only a 200 reply has its body read and parsed; other statuses
 * return an empty body with code and reason phrase set. IOExceptions from the network propagate to
 * the caller.
 */
package com.garvetor.prepayhttp.client;

import com.garvetor.prepayhttp.conn.HttpClientHolder;
import com.garvetor.prepayhttp.model.ApiRequest;
import com.garvetor.prepayhttp.model.ApiResponse;
import com.garvetor.prepayhttp.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public enum RequestExecutor {

	INSTANCE;

	public ApiResponse execute(ApiRequest req) throws IOException {
		String url = req.getUrl();
		HttpRequestBase httpReq;

		switch (req.getMethod()) {
		case POST:
			HttpPost post = new HttpPost(url);
			httpReq = post;
			post.setHeader("Content-Type", req.getContentType());
			try {
				StringEntity postEntity = new StringEntity(req.getBody(), "UTF-8");
				post.setEntity(postEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		// Any method other than POST falls through to a GET with the URL alone, and no body is
		// sent.
		default:
			httpReq = new HttpGet(url);
			break;
		}
		LogUtil.log("httpReq : " +
				httpReq.getMethod() + ",url = " +
				httpReq.getURI());

		HttpResponse httpResp = HttpClientHolder.INSTANCE.getClient().execute(httpReq);
		StatusLine statusLine = httpResp.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		// Stays empty for non-200 replies and for a 200 reply without an entity.
		String entityString = "";
		if (statusCode == HttpStatus.SC_OK) {
			HttpEntity rpEntity = httpResp.getEntity();
			if (rpEntity != null) {
				entityString = EntityUtils.toString(rpEntity);
			}
		} else if (httpResp.getEntity() != null) {
			// read to its end, so the connection goes back to the pool
			httpResp.getEntity().consumeContent();
		}
		LogUtil.log("Response:[status : " + statusLine.toString() + ",body : " + entityString + "]");
		ApiResponse resp = req.createResponse();
		resp.setBody(entityString);
		resp.setCode(statusCode);
		resp.setDesc(statusLine.getReasonPhrase());
		// parse runs only for 200, and only after body, code and desc are set.
		if (statusCode == HttpStatus.SC_OK) {
			resp.parse();
		}
		return resp;

	} 

}
