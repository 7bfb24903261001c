/*
 * Checks the plug-in's own SignUtils: MD5 signing with a trader key and RSA signing with a private
 * key. The two sign differently. MD5 sorts keys case-insensitively and uses raw values. RSA uses
 * case-sensitive order and URL-encoded values, and keeps empty values. Malformed JSON gives null.
 */
package io.dcloud.lanmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

	@Test
	public void md5SignatureSortsByNameSkipsEmptyAndNullAndReplacesSignType() throws Exception {
		JSONObject out = SignUtils.addTraderSignature("{\"c\":\"蓝猫 商城的订单，金额一百元整\",\"B\":\"2\",\"a\":\"1\","
				+ "\"d\":\"\",\"e\":\"NULL\",\"f\":null,\"sign_type\":\"SHA\"}", "KEY");
		// The order here is a, B, c, so the sort ignores case. Values are not URL-encoded. "d"
		// (""), "e" ("NULL") and "f" (JSON null) are all dropped, and sign_type is replaced with
		// MD5.
		String text = "a=1&B=2&c=蓝猫 商城的订单，金额一百元整&sign_type=MD5&sign_key=KEY";
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		assertEquals(String.format("%032X", new BigInteger(1, md5)), out.getString("sign"));
		assertEquals("MD5", out.getString("sign_type"));
	}

	@Test
	public void rsaSignatureOverUrlEncodedValuesVerifiesWithPublicKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		// The private key is passed as Base64 of its encoded form.
		String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
		JSONObject out = SignUtils.addRSASignature("{\"b\":\"蓝猫 a&b\",\"A\":\"1\",\"memo\":\"\"}", key);
		assertEquals("RSA", out.getString("sign_type"));
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(pair.getPublic());
		// The signed text keeps the empty memo as "memo=", adds sign_type=RSA, and URL-encodes
		// values in case-sensitive order.
		verifier.update("A=1&b=%E8%93%9D%E7%8C%AB+a%26b&memo=&sign_type=RSA".getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(out.getString("sign"), Base64.DEFAULT)));
		// A key that cannot be decoded into a private key gives null instead of an exception.
		assertNull(Rsa.sign("x", "AAAA"));
	}

	@Test
	public void malformedJsonGivesNull() {
		assertNull(SignUtils.addTraderSignature("{a:", "KEY"));
		assertNull(SignUtils.addRSASignature("not json", "KEY"));
	}
}
