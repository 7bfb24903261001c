/*
 * Checks that signParams signs sorted, URL-encoded parameters with MD5 and a key, that it logs no
 * values, and that Md5Digest matches java.security.
 */
package com.garvetor.prepay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

	private static String md5(String text) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// %032X gives 32 upper-case hex digits and keeps leading zeros.
		return String.format("%032X", new BigInteger(1, md5));
	}

	@Test
	public void signParamsSignsSortedUrlEncodedValuesWithoutEmptyOnes() throws Exception {
		JSONObject out = SignUtils.signParams("{\"b\":\"蓝猫 a&b\",\"A\":\"1\",\"c\":\"\",\"d\":\"null\","
				+ "\"sign_type\":\"RSA\"}", "KEY");
		// The sort is case-sensitive, so "A" comes before "b". "c" (empty) and "d" ("null") are
		// dropped. sign_type becomes MD5, and sign_key=KEY comes last. Values are URL-encoded,
		// with a space as "+" and "&" as "%26".
		assertEquals(md5("A=1&b=%E8%93%9D%E7%8C%AB+a%26b&sign_type=MD5&sign_key=KEY"), out.getString("sign"));
		assertEquals("MD5", out.getString("sign_type"));
		// JSON that is not an object gives null.
		assertNull(SignUtils.signParams("[1]", "KEY"));
	}

	@Test
	public void signingLogsNoParameterValue() {
		SignUtils.signParams("{\"pay_passwd\":\"246810\"}", "KEY");
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("246810")));
	}

	@Test
	public void md5DigestMatchesJavaSecurityAcrossBlockBoundaries() throws Exception {
		StringBuilder text = new StringBuilder();
		// Lengths 0 to 130 cross the 64-byte block edges. Every tenth character is a three-byte
		// UTF-8 one.
		for (int len = 0; len <= 130; len++) {
			assertEquals("length " + len, md5(text.toString()), new Md5Digest().digestString(text.toString()));
			text.append(len % 10 == 0 ? "猫" : "x");
		}
	}
}
