package cn.lorreren.android.utils;

import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Static encoding helpers: an XOR chain over bytes output as base64, symmetric encryption and
 * decryption with the algorithm named by the caller, a message digest in hex, and hex and base64
 * conversions. aesEncrypt returns hex, so aesDecrypt parses its input with hexToBytes. Most
 * failures are logged and returned as null or "" instead of thrown.
 */
public class CryptoUtil
{
    private static final String TAG = CryptoUtil.class.getSimpleName();

    /**
     * Folds the key bytes into an int starting at 64222, takes one byte as the seed, then XORs
     * each message byte with the previous output byte. Example: seed 0x10 and bytes 0x41,0x42 give
     * 0x51, then 0x42^0x51=0x13. Null msg or k throws NullPointerException; getBytes uses the
     * platform charset.
     */
    public static String xorEncrypt(String msg, String k)
    {
        String encodeMsg = msg;
        byte[] key = k.getBytes();
        byte[] message = msg.getBytes();
        int hash = 64222;
        for (byte b : key)
        {
            // Bytes are sign-extended before the addition, and int overflow wraps silently, so
            // negative key bytes still give a fixed result.
            hash ^= b + ((hash << 8) + (hash >>> 3));
        }
        // Only bits 3 to 10 of the hash survive the cast to byte.
        byte seed = (byte) (hash >> 3);
        for (int i = 0; i < message.length; i++)
        {
            message[i] ^= seed;
            // Chaining uses the byte just produced, so changing one input byte changes every
            // output byte after it.
            seed = message[i];
        }
        encodeMsg = new String(CryptoUtil.base64Encode(message)).replaceAll("", "").replaceAll("",
                "");

        return encodeMsg;
    }

    /**
     * The key is not used directly: its base64-decoded bytes seed a SecureRandom that drives a
     * 128-bit key generator. aesDecrypt repeats the same steps, so both methods must keep the same
     * provider choice, seeding and key size to get the same key.
     */
    public static String aesEncrypt(final String msg, final String key, final String algorithm)
    {
        String encodeMsg = null;
        try
        {
            if (msg != null && key != null && algorithm != null)
            {
                final byte[] keyBytes = CryptoUtil.base64Decode(key);
                final KeyGenerator keygen = KeyGenerator.getInstance(algorithm);

                SecureRandom randomGenerator = null;
                // The provider argument is passed only on API level 17 (JELLY_BEAN_MR1) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    randomGenerator = SecureRandom.getInstance(
                            "",
                            "Crypto");
                }
                else
                {
                    randomGenerator = SecureRandom.getInstance("");
                }

                randomGenerator.setSeed(keyBytes);
                keygen.init(128, randomGenerator);
                SecretKey randomKey = keygen.generateKey();
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, randomKey);

                final byte[] msgBytes = msg.getBytes("utf-8");

                final byte[] encrypted = cipher.doFinal(msgBytes);
                // Returned as upper-case hex, which aesDecrypt turns back into bytes; any
                // exception gives null.
                encodeMsg = CryptoUtil.bytesToHex(encrypted);
            }
        }
        catch (Exception e)
        {
            Logger.debug(TAG, "");
            if (Logger.debugEnabled)
                e.printStackTrace();
        }
        return encodeMsg;
    }

    /**
     * Each byte is masked to 0..255 and written as upper-case hex; a null array gives "".
     */
    public static String bytesToHex(byte[] bytes)
    {
        if (bytes != null)
        {
            StringBuffer hexBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++)
            {
                String hexString = Integer.toHexString(bytes[i] & 0x000000FF);
                if (hexString.length() == 1)
                {
                    hexString = "" + hexString;
                }
                hexBuffer.append(hexString.toUpperCase());
            }
            return hexBuffer.toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * Hashes the platform-charset bytes and writes each byte as two lower-case hex digits, padding
     * values under 0x10 with '0'. It returns "" if the algorithm is missing; a null message
     * throws, since only NoSuchAlgorithmException is caught.
     */
    public static String hashHex(String message)
    {
        MessageDigest messageDigest;
        try
        {
            messageDigest = MessageDigest.getInstance("");
            messageDigest.update(message.getBytes());

            byte[] bytes = messageDigest.digest();

            StringBuffer hexBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++)
            {
                int h = bytes[i] & 0xFF;
                if (h < 0x10)
                {
                    hexBuffer.append('0');
                }
                hexBuffer.append(Integer.toHexString(h));
            }
            return hexBuffer.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.debug(TAG, "");
            if (Logger.debugEnabled)
                e.printStackTrace();
        }

        return "";
    }

    /**
     * Reads two characters per byte; an odd trailing character is ignored, so "ABC" gives one
     * byte, 0xAB. A non-hex character throws NumberFormatException. Null or empty input gives
     * null.
     */
    public static byte[] hexToBytes(String hexString)
    {
        byte[] bytes = null;
        if (hexString != null && hexString.length() > 0)
        {
            bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++)
            {
                int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
                bytes[i] = (byte) (high * 16 + low);
            }
        }
        return bytes;
    }

    public static String aesDecrypt(final String cipherText, final String key, final String algorithm)
    {
        try
        {
            String clearTextMsg = null;

            if (cipherText != null && key != null && algorithm != null)
            {
                final byte[] keyBytes = CryptoUtil.base64Decode(key);
                final KeyGenerator keygen = KeyGenerator.getInstance(algorithm);

                SecureRandom randomGenerator = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    randomGenerator = SecureRandom.getInstance(
                            "",
                            "Crypto");
                }
                else
                {
                    randomGenerator = SecureRandom.getInstance("");
                }
                randomGenerator.setSeed(keyBytes);
                keygen.init(128, randomGenerator);
                SecretKey randomKey = keygen.generateKey();

                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, randomKey);

                byte[] cipherTextBytes = hexToBytes(cipherText);
                byte[] clearTextBytes = cipher.doFinal(cipherTextBytes);

                // Decoded with the platform default charset.
                clearTextMsg = new String(clearTextBytes);
            }
            // Null if any argument is null; any exception, including a wrong key or padding error,
            // also ends in null.
            return clearTextMsg;
        }
        catch (Exception e)
        {
            Logger.debug(TAG, "");
            if (Logger.debugEnabled)
                e.printStackTrace();
        }
        return null;
    }

    public static String base64Encode(byte[] rawText)
    {
        // Base64.DEFAULT inserts line breaks into long output.
        return (rawText == null) ? null : Base64.encodeToString(rawText, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String encodedText)
    {
        return (encodedText == null) ? null : Base64.decode(encodedText, Base64.DEFAULT);
    }

    /**
     * URL_SAFE encodes with '-' and '_'; newlines and carriage returns are removed afterwards, so
     * the result is a single line. Null input gives "".
     */
    public static String base64EncodeNoWrap(final String clearTextMsg)
    {
        String encoder = "";
        try
        {
            if (clearTextMsg != null)
            {
                encoder = new String(Base64.encode(clearTextMsg.getBytes(), Base64.URL_SAFE), "utf8");
                encoder = encoder.replaceAll("\n", "");
                encoder = encoder.replaceAll("\r", "");
            }
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.debug(TAG, "");
            if (Logger.debugEnabled)
                e.printStackTrace();
        }
        return encoder;
    }
}
