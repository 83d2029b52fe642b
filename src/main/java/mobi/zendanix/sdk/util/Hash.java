/*
 * Hashes text to a 32-character hex digest; a failure is logged through Logger and ends in null.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

public class Hash {

    /** Upper-case hex MD5 of the UTF-8 bytes; null for a null input. */
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte from sign-extending, so -1 prints as
                // "FF" and 10 as "0A".
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }
}
