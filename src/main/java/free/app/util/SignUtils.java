/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes each of the 16 bytes as two hex digits,
 * which gives 32 characters.
 */
package free.app.util;

import java.security.MessageDigest;

/** Signs request parameters: the lower-case hex MD5 of the given text. */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which is written as
                // ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty string instead of a signature.
            return "";
        }
    }
}
