/*
 * Keeps one process-wide HttpClient, built on first use under a lock and shared afterwards. The
 * client pools connections through a thread-safe manager. It sends plain http on port 80 and https
 * on 443 through TrustSocketFactory, so the pinned trust check applies to every https call made by
 * RequestExecutor.
 */
package com.garvetor.prepayhttp.conn;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.garvetor.prepayhttp.utils.LogUtil;

public enum HttpClientHolder {

	INSTANCE;

	private HttpClient client = null;
	private Lock lock = new ReentrantLock();

	/**
	 * protocol 1 selects HTTP/1.0 with only the pool wait timeout. Any other value selects
	 * HTTP/1.1 with connect and read timeouts as well; timeout is in milliseconds.
	 */
	private HttpClient createClient(int protocol, int timeout) {
		SSLSocketFactory sslSocketFactory = null;
		try {
			KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream yields an empty keystore, which goes to the Apache
			// superclass. Trust for the created sockets comes from the PinnedTrustManager inside
			// TrustSocketFactory.
			localTrustStore.load(null, null);
			sslSocketFactory = new TrustSocketFactory(localTrustStore);
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (KeyManagementException e) {
			LogUtil.log("conn", e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.log("conn", e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			LogUtil.log("conn", e.getMessage(), e);
		} catch (IOException e) {
			LogUtil.log("conn", e.getMessage(), e);
		} catch (CertificateException e) {
			LogUtil.log("conn", e.getMessage(), e);
		} catch (KeyStoreException e) {
			LogUtil.log("conn", e.getMessage(), e);
		}

		HttpParams params = new BasicHttpParams();
		// timeout
		ConnManagerParams.setTimeout(params, timeout);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		if (protocol == 1) {
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
		} else {
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
		}

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		return new DefaultHttpClient(conman, params);

	}

	public HttpClient getClient(){
		// The lock ensures concurrent first calls build only one client; every call still takes
		// it.
		lock.lock();
		try {
			if(client == null){
				// HTTP/1.1 with 40000 ms, i.e. 40 s, for pool wait, connect and socket read.
				client = createClient(2, 40000);
			}
			return client;
		} finally {
			lock.unlock();
		}
	}
}
