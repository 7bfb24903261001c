package io.dcloud.lanmao;

import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {
	private static final String TAG = "Rsa";

	/**
	 * SHA1withRSA signature of the UTF-8 content.
	 *
	 * @param privateKey Base64 of a PKCS#8 private key
	 * @return the signature in Base64, or null when the key or the signing fails
	 */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException | java.io.UnsupportedEncodingException | IllegalArgumentException e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}
}
