/*
 * Encrypts content with AES under a 16-byte key derived from key by MD5 and returns the result as
 * Base64 text.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网页请求头 Access-Token 的加密：AES，密钥为 key 的 MD5，结果 Base64 编码
 */
public class TokenCipher {

    public static String encrypt(String content, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // NO_WRAP keeps the output on one line. Example: 5 bytes of content pad to one 16-byte
        // block, which encodes to 24 characters.
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
