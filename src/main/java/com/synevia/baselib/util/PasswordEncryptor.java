/*
 * Hashes a password string to a fixed 32-character hex digest; a null password throws
 * NullPointerException.
 */
package com.synevia.baselib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordEncryptor {

    /**
     * One-way digest sent in place of the password: lower-case hex MD5 of its UTF-8 bytes.
     */
    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask turns the signed byte into 0 to 255, so byte -1 becomes "ff"; %02x
                // pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
