/*
 * Verifies server certificates in two steps. First the platform's default trust manager must
 * accept the chain, then the leaf certificate's issuer and subject names must hash to a value in
 * pinnedHashes. Client checks and the accepted-issuer list pass straight to the delegate.
 */
package com.garvetor.prepayhttp.conn;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * 自定义证书校验
 * */
class PinnedTrustManager implements X509TrustManager {

	private X509TrustManager delegate = null;

	
	private static final int[] pinnedHashes = new int[]{
		1933963112
	};


	/**
	 * A null truststore makes the factory use the system's default CAs; only the first manager it
	 * returns is kept.
	 */
	public PinnedTrustManager(KeyStore truststore) throws KeyStoreException, NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(truststore);
		TrustManager[] managers = factory.getTrustManagers();
		if (managers.length != 0) {
			this.delegate = (X509TrustManager)managers[0];
		} else {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		this.delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A null or empty chain is rejected before the delegate sees it, which also keeps chain[0]
		// in range.
		if (chain == null || chain.length <= 0) {
			throw new CertificateException();
		}
		this.delegate.checkServerTrusted(chain, authType);
		X509Certificate x509Certificate = chain[0];
		
		X500Principal issuerPrincipal = x509Certificate.getIssuerX500Principal();
		X500Principal subjectPrincipal = x509Certificate.getSubjectX500Principal();
		
		// Both names are in RFC 2253 string form, concatenated issuer first, and the compared int
		// is String.hashCode of that text.
		String value = issuerPrincipal.getName() + subjectPrincipal.getName();
		// Then only accept a certificate whose issuer and subject names hash to a pinned value
		int hashCode = value.hashCode();
		boolean justAccept = false;
		for (int pinnedHash : pinnedHashes) {
			if(pinnedHash == hashCode){
				justAccept = true;
			}
		}
		if(!justAccept){
			throw new CertificateException();
		}
		
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return this.delegate.getAcceptedIssuers();
	}

}
