/*
 * Streams the file through a MessageDigest in 8 KB blocks and writes the 16-byte digest as 32 hex
 * digits, high nibble first.
 */
package com.alvivel.ane.mobileTools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file, as upper-case hex.
 */
public class MD5 {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Returns null when the file can't be read.
     */
    public static String encryptMD5File2String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xF after the shift drops the sign-extended bits, so a byte of -1
                // yields F and F rather than a negative array index.
                hex.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
