/*
 * Encrypts bytes with an RSA public key given as Base64 text. The text is decoded, parsed as an
 * X.509 key, and used with PKCS#1 v1.5 padding, which limits one call to the key's size in bytes
 * minus 11 (245 bytes for a 2048-bit key).
 */
package com.le.xuanyuantong.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class KeysUtil {

    /**
     * @param publicKey Base64 编码的 X.509 公钥（security/getPublicKey 返回的字符串）
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
