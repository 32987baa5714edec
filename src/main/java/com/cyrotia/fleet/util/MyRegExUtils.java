/*
 * Checks the password format and hashes text with SHA-256.
 */
package com.cyrotia.fleet.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MyRegExUtils {

    /**
     * 密码格式: 6-16位字母或数字 (与 R.string.psw_type_tip 的提示一致)
     */
    public static boolean checkPsw(String psw) {
        // matches needs the whole string to fit, so 5 or 17 characters, or any symbol, fail.
        return psw != null && psw.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 密码加密: UTF-8 字节的 SHA-256, 小写十六进制
     */
    public static String shaEncrypt(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints its unsigned two-digit value, so -1 becomes ff and the
                // 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
