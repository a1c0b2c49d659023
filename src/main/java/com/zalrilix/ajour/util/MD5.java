/*
 * Hashes a string or a byte array with MD5 and returns the digest as lowercase hexadecimal: 32
 * characters for the 16-byte digest.
 */
package com.zalrilix.ajour.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {

    public static String MD5Encode(String pw){

        // Uses the device's default charset, so the same text can hash differently where the
        // defaults differ.
        byte[] pBytes = pw.getBytes(Charset.defaultCharset());
        return MD5Encode(pBytes);
    }

    public static String MD5Encode(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);

            byte[] digest = md.digest();
            return convertToHex(digest);

        } catch (Exception e) {
        }
        // Any exception during hashing is swallowed, and null is returned.
        return null;
    }

    private static String convertToHex(byte[] digest) {
        final int shift = 4;
        final int b1 = 9;

        StringBuilder buf = new StringBuilder();
        for (byte value : digest) {
            // Example: byte 0xAB gives high 10 and low 11, written as 'a' and 'b'. The unsigned
            // shift plus the mask keeps negative bytes within 0 to 15.
            int high = (value >>> shift) & 0x0F;
            int low = value & 0x0F;
            for (int n = 0; n < 2; n++) {
                if (n == 0)
                    if (high >= 0 && high <= b1)
                        buf.append((char) ('0' + high));
                    else
                        buf.append((char) ('a' + (high - (b1 + 1))));
                else if (low >= 0 && low <= b1)
                    buf.append((char) ('0' + low));
                else
                    buf.append((char) ('a' + (low - (b1 + 1))));
            }
        }
        return buf.toString();
    }
}
