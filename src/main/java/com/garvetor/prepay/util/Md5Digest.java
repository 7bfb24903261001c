/*
 * Computes an MD5 digest of a byte array or a UTF-8 string and returns it as 32 upper-case hex
 * characters. digestBytes drives the flow: reset loads the start registers, update splits input
 * into 64-byte blocks for transformBlock and keeps the leftover bytes in buffer, and finish pads,
 * appends the bit length and writes state into digest. state, count, buffer and digest are
 * instance fields shared by these steps, so one instance must not run two digests at once.
 */
package com.garvetor.prepay.util;

import java.io.UnsupportedEncodingException;

public class Md5Digest {
	/**
	 * finish passes a prefix of 1 to 64 bytes of this array to update, so 64 entries cover every
	 * pad length.
	 */
	static final byte[] PADDING = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };// 0x80, rest are ZEROes

	/**
	 * Turns a signed byte into its 0..255 value, e.g. -1 becomes 255, so decodeBytes can shift it
	 * without sign bits leaking in.
	 */
	public static long unsignedByte(byte param) {
		return param < 0 ? 256 + param : param;
	}

	private long funcF(long b, long c, long d) {
		return (b & c)
				| ((0xFFFFFFFFFFFFFFFFL ^ b) & d);
	}

	private long stepF(long a, long b, long c, long d, long x, long s, long ac) {
		a += funcF(b, c, d) + x + ac;
		// Rotates the low 32 bits of the sum left by s, with the int casts keeping only those
		// bits, then adds b as a long.
		return ((int) a << s | (int) a >>> (32 - s)) + b;
	}

	public String hexDigest;
	/**
	 * Four working registers; each is updated by transformBlock after every 64-byte block.
	 */
	private long[] state = new long[4]; // state

	/**
	 * count[0] gathers the bit total from update; count[1] takes the bits that a shift of length
	 * by 3 pushes past the int range.
	 */
	private long[] count = new long[2]; // number of bits, mod 2^64

	/**
	 * Holds bytes that have not yet filled a whole 64-byte block between update calls.
	 */
	private byte[] buffer = new byte[64]; // input buffer

	private byte[] digest = new byte[16];
	/**
	 * 构造
	 * 
	 */
	public Md5Digest() {
		reset();
	}

	/**
	 * Must run before each new message, because update and finish add onto whatever count and
	 * state already hold.
	 */
	private void reset() {
		count[0] = 0L;
		count[1] = 0L;
		state[0] = 1732584193L;
		state[1] = 4023233417L;
		state[2] = 2562383102L;
		state[3] = 271733878L;
	}

	private void update(byte[] aBytes, int length) {
		int fillLen;
		int i = 0;
		// Number of bytes already waiting in buffer, taken from the bit count: 80 bits gives index
		// 10.
		int index = (int) (count[0] >>> 3) & 0x3f;
		byte[] b = new byte[64];
		if ((count[0] += length << 3) < (length << 3))
			count[1]++;
		count[1] += length >>> 29;
		fillLen = 64 - index;
		// When the input does not reach the end of the block, nothing is transformed and all of it
		// is appended at index by the copy below.
		if (length < fillLen) {
		} else {
			copyBytes(buffer, aBytes, index, 0, fillLen);
			transformBlock(buffer);

			// Transforms every further full 64-byte block straight from the input; i ends at the
			// first byte that is not part of a full block.
			for (i = fillLen; i + 63 < length; i += 64) {
				copyBytes(b, aBytes, 0, i, 64);
				transformBlock(b);
			}

			index = 0;
		}
		// Saves the tail bytes from i to length into buffer, at index, or at 0 once a block has
		// been processed.
		copyBytes(buffer, aBytes, index, i, length - i);
	}

	private void copyBytes(byte[] aDest, byte[] aSource, int aStartDest, int aStartSource, int aLength) {
		for (int i = 0; i < aLength; i++)
			aDest[(aStartDest + i)] = aSource[(aStartSource + i)];
	}

	/**
	 * Writes the low 32 bits of each long as four little-endian bytes; aLen is the byte count and
	 * must be a multiple of 4.
	 */
	private void encodeLongs(byte[] aOut, long[] aIn, int aLen) {
		int i = 0;
		for (int j = 0; j < aLen; j += 4) {
			aOut[j] = (byte) (aIn[i] & 0xFF);
			aOut[(j + 1)] = (byte) (aIn[i] >>> 8 & 0xFF);
			aOut[(j + 2)] = (byte) (aIn[i] >>> 16 & 0xFF);
			aOut[(j + 3)] = (byte) (aIn[i] >>> 24 & 0xFF);
			i++;
		}
	}

	/**
	 * Packs each four bytes, least significant first, into a long between 0 and 2^32-1.
	 */
	private void decodeBytes(long[] aOut, byte[] aIn, int aLen) {
		int i = 0;
		for (int j = 0; j < aLen; j += 4) {
			aOut[i] = unsignedByte(aIn[j]) | unsignedByte(aIn[(j + 1)]) << 8 | unsignedByte(aIn[(j + 2)]) << 16
					| unsignedByte(aIn[(j + 3)]) << 24;
			i++;
		}
	}

	private long funcG(long b, long c, long d) {
		return (b & d)
				| (c & (0xFFFFFFFFFFFFFFFFL ^ d));
	}

	private long stepG(long a, long b, long c, long d, long x, long s, long ac) {
		a += funcG(b, c, d) + x + ac;
		return ((int) a << s | (int) a >>> (32 - s)) + b;
	}

	/**
	 * Gives two upper-case hex digits for a byte, e.g. 58 becomes "3A"; the 0xF mask drops the
	 * sign bits that a negative byte brings in when shifted.
	 */
	private static String toHex(byte aByte) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] array = { hexDigits[(aByte >>> 4 & 0xF)],
                hexDigits[aByte & 0xF] };
		return new String(array);
	}

	/**
	 * Closes the message so that state holds the final digest.
	 */
	private void finish() {
		byte[] bits = new byte[8];
		// The bit length is encoded before padding because the update calls below raise count.
		encodeLongs(bits, count, 8);

		int index = (int) (count[0] >>> 3) & 0x3f;
		// Pads the data to 56 bytes mod 64, leaving room for the 8 length bytes. Index 10 gives 46
		// pad bytes, for 56 in all. Index 60 gives 60, for 120, and the length then ends a second
		// block at 128.
		int padLen = index < 56 ? 56 - index : 120 - index;
		update(PADDING, padLen);
		update(bits, 8);
		// Turns the four registers into the 16 digest bytes, least significant byte first.
		encodeLongs(digest, state, 16);
	}

	/**
	 * 
	 * @方法说明 : 通过64字节长度块计算更新a,b,c,d四个状态寄存器
	 *       state[0], state[1], state[2], state[3]
	 * @param aBuffer
	 */
	private void transformBlock(byte[] aBuffer) {
		long a;
		long b;
		long c;
		long d;
		a = state[0]; // 0x67452301
		b = state[1]; // 0xefcdab89
		c = state[2]; // 0x98badcfe
		d = state[3]; // 0x10325476
		long[] x = new long[16]; // set of 32-bit
		// Splits the 64-byte block into 16 little-endian words; the steps below read them in a
		// fixed order per round.
		decodeBytes(x, aBuffer, 64);
		// round 1
		a = stepF(a, b, c, d, x[0], 7, 0xd76aa478L); /* 1 */
		d = stepF(d, a, b, c, x[1], 12, 0xe8c7b756L); /* 2 */
		c = stepF(c, d, a, b, x[2], 17, 0x242070dbL); /* 3 */
		b = stepF(b, c, d, a, x[3], 22, 0xc1bdceeeL); /* 4 */
		a = stepF(a, b, c, d, x[4], 7, 0xf57c0fafL); /* 5 */
		d = stepF(d, a, b, c, x[5], 12, 0x4787c62aL); /* 6 */
		c = stepF(c, d, a, b, x[6], 17, 0xa8304613L); /* 7 */
		b = stepF(b, c, d, a, x[7], 22, 0xfd469501L); /* 8 */
		a = stepF(a, b, c, d, x[8], 7, 0x698098d8L); /* 9 */
		d = stepF(d, a, b, c, x[9], 12, 0x8b44f7afL); /* 10 */
		c = stepF(c, d, a, b, x[10], 17, 0xffff5bb1L); /* 11 */
		b = stepF(b, c, d, a, x[11], 22, 0x895cd7beL); /* 12 */
		a = stepF(a, b, c, d, x[12], 7, 0x6b901122L); /* 13 */
		d = stepF(d, a, b, c, x[13], 12, 0xfd987193L); /* 14 */
		c = stepF(c, d, a, b, x[14], 17, 0xa679438eL); /* 15 */
		b = stepF(b, c, d, a, x[15], 22, 0x49b40821L); /* 16 */
		// round 2
		a = stepG(a, b, c, d, x[1], 5, 0xf61e2562L); /* 17 */
		d = stepG(d, a, b, c, x[6], 9, 0xc040b340L); /* 18 */
		c = stepG(c, d, a, b, x[11], 14, 0x265e5a51L); /* 19 */
		b = stepG(b, c, d, a, x[0], 20, 0xe9b6c7aaL); /* 20 */
		a = stepG(a, b, c, d, x[5], 5, 0xd62f105dL); /* 21 */
		d = stepG(d, a, b, c, x[10], 9, 0x02441453L); /* 22 */
		c = stepG(c, d, a, b, x[15], 14, 0xd8a1e681L); /* 23 */
		b = stepG(b, c, d, a, x[4], 20, 0xe7d3fbc8L); /* 24 */
		a = stepG(a, b, c, d, x[9], 5, 0x21e1cde6L); /* 25 */
		d = stepG(d, a, b, c, x[14], 9, 0xc33707d6L); /* 26 */
		c = stepG(c, d, a, b, x[3], 14, 0xf4d50d87L); /* 27 */
		b = stepG(b, c, d, a, x[8], 20, 0x455a14edL); /* 28 */
		a = stepG(a, b, c, d, x[13], 5, 0xa9e3e905L); /* 29 */
		d = stepG(d, a, b, c, x[2], 9, 0xfcefa3f8L); /* 30 */
		c = stepG(c, d, a, b, x[7], 14, 0x676f02d9L); /* 31 */
		b = stepG(b, c, d, a, x[12], 20, 0x8d2a4c8aL); /* 32 */
		// round 3
		a = stepH(a, b, c, d, x[5], 4, 0xfffa3942L); /* 33 */
		d = stepH(d, a, b, c, x[8], 11, 0x8771f681L); /* 34 */
		c = stepH(c, d, a, b, x[11], 16, 0x6d9d6122L); /* 35 */
		b = stepH(b, c, d, a, x[14], 23, 0xfde5380cL); /* 36 */
		a = stepH(a, b, c, d, x[1], 4, 0xa4beea44L); /* 37 */
		d = stepH(d, a, b, c, x[4], 11, 0x4bdecfa9L); /* 38 */
		c = stepH(c, d, a, b, x[7], 16, 0xf6bb4b60L); /* 39 */
		b = stepH(b, c, d, a, x[10], 23, 0xbebfbc70L); /* 40 */
		a = stepH(a, b, c, d, x[13], 4, 0x289b7ec6L); /* 41 */
		d = stepH(d, a, b, c, x[0], 11, 0xeaa127faL); /* 42 */
		c = stepH(c, d, a, b, x[3], 16, 0xd4ef3085L); /* 43 */
		b = stepH(b, c, d, a, x[6], 23, 0x04881d05L); /* 44 */
		a = stepH(a, b, c, d, x[9], 4, 0xd9d4d039L); /* 45 */
		d = stepH(d, a, b, c, x[12], 11, 0xe6db99e5L); /* 46 */
		c = stepH(c, d, a, b, x[15], 16, 0x1fa27cf8L); /* 47 */
		b = stepH(b, c, d, a, x[2], 23, 0xc4ac5665L); /* 48 */
		// round 4
		a = stepI(a, b, c, d, x[0], 6, 0xf4292244L); /* 49 */
		d = stepI(d, a, b, c, x[7], 10, 0x432aff97L); /* 50 */
		c = stepI(c, d, a, b, x[14], 15, 0xab9423a7L); /* 51 */
		b = stepI(b, c, d, a, x[5], 21, 0xfc93a039L); /* 52 */
		a = stepI(a, b, c, d, x[12], 6, 0x655b59c3L); /* 53 */
		d = stepI(d, a, b, c, x[3], 10, 0x8f0ccc92L); /* 54 */
		c = stepI(c, d, a, b, x[10], 15, 0xffeff47dL); /* 55 */
		b = stepI(b, c, d, a, x[1], 21, 0x85845dd1L); /* 56 */
		a = stepI(a, b, c, d, x[8], 6, 0x6fa87e4fL); /* 57 */
		d = stepI(d, a, b, c, x[15], 10, 0xfe2ce6e0L); /* 58 */
		c = stepI(c, d, a, b, x[6], 15, 0xa3014314L); /* 59 */
		b = stepI(b, c, d, a, x[13], 21, 0x4e0811a1L); /* 60 */
		a = stepI(a, b, c, d, x[4], 6, 0xf7537e82L); /* 61 */
		d = stepI(d, a, b, c, x[11], 10, 0xbd3af235L); /* 62 */
		c = stepI(c, d, a, b, x[2], 15, 0x2ad7d2bbL); /* 63 */
		b = stepI(b, c, d, a, x[9], 21, 0xeb86d391L); /* 64 */
		// Adds the block's result onto the running registers, which chains each block to the ones
		// before it.
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	private long funcH(long b, long c, long d) {
		return b ^ c ^ d;
	}

	private long stepH(long a, long b, long c, long d, long x, long s, long ac) {
		a += funcH(b, c, d) + x + ac;
		return ((int) a << s | (int) a >>> (32 - s)) + b;
	}

	private long funcI(long b, long c, long d) {
		return c ^ (b | ((0xFFFFFFFFFFFFFFFFL ^ d)));
	}

	private long stepI(long a, long b, long c, long d, long x, long s, long ac) {
		a += funcI(b, c, d) + x + ac;
		return ((int) a << s | (int) a >>> (32 - s)) + b;
	}

	/**
	 * 
	 * @方法说明 : 明文为字符串,转换成字节码并调用update()方法对MD5中的四个状态值a,b,c,d进行更新
	 * @param msgString
	 * @return String
	 */
	public String digestString(String msgString) {
		// Stays null if UTF-8 encoding throws, so callers can receive null.
		String result = null;
		byte[] bytes;
		try {
			bytes = msgString.getBytes("UTF-8");
			result = digestBytes(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @方法说明 : 最后输出加密结果
	 * @param msgBytes
	 * @return String
	 */
	public String digestBytes(byte[] msgBytes) {
		// Resetting here lets one instance be reused for many messages; a null array throws when
		// its length is read.
		reset();
		update(msgBytes, msgBytes.length);
		finish();
		// The result is also kept in the public hexDigest field until the next call replaces it.
		hexDigest = "";
		for (int i = 0; i < 16; i++)
			hexDigest += toHex(digest[i]);
		return hexDigest;
	}
}
