/*
 * Each call builds a new Cipher, so the methods share no cipher state. Failures in the cipher or
 * Base64 step reach the caller as exceptions, and encrypt and decrypt declare Exception. The
 * backend must use the same key, mode and padding for its text to round-trip.
 */
package free.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and response encryption shared with the backend: AES (ECB, PKCS5 padding) under the
 * app's fixed key, carried as Base64 text. decrypt undoes encrypt. decode reads the remote
 * config, which the server sends only Base64-encoded.
 */
public class CryptoUtil {
    /**
     * AES accepts this key only if its UTF-8 bytes number 16, 24 or 32. Both directions use this
     * same key.
     */
    private static final byte[] KEY = "xs.hx.free.novel".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on a single line, with no line breaks inserted into the Base64.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // The input is trimmed first, so leading or trailing whitespace around the response text
        // is removed before decoding.
        byte[] out = cipher.doFinal(Base64.decode(encrypted.trim(), Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    public static String decode(String encoded) {
        // No cipher step here: the text is only Base64-decoded and read as UTF-8.
        return new String(Base64.decode(encoded.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
