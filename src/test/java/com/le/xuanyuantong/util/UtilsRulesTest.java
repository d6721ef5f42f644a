package com.le.xuanyuantong.util;

import android.util.Base64;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsRulesTest {

    @Test
    public void idCardNumberNeedsDateAndChecksum() {
        assertTrue(Utils.isCardId("11010519491231002X"));
        assertTrue(Utils.isCardId("11010519491231002x"));
        assertFalse(Utils.isCardId("110105194912310021")); // wrong check digit
        assertFalse(Utils.isCardId("110105194913310021")); // month 13
        assertFalse(Utils.isCardId("11010519491231002"));
        assertFalse(Utils.isCardId("110105491231002"));    // old 15-digit form
    }

    @Test
    public void realNameMustBeChinese() {
        assertTrue(Utils.isChinese("张三"));
        assertTrue(Utils.isChinese("阿依古丽·买买提"));
        assertFalse(Utils.isChinese("Zhang San"));
        assertFalse(Utils.isChinese("张3"));
        assertFalse(Utils.isChinese("·张三"));
    }

    @Test
    public void passwordEncryptedWithPublicKeyDecryptsWithPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String sent = Base64Utils.encode(KeysUtil.encryptByPublicKey("pass1234".getBytes(), publicKey));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("pass1234", new String(cipher.doFinal(java.util.Base64.getDecoder().decode(sent))));
    }

    @Test
    public void cardAmountInFenShownInYuan() {
        assertEquals("10.00", NFCUtil.changeF2Y((int) Long.parseLong("000003E8", 16)));
        assertEquals("0.05", NFCUtil.changeF2Y(5));
        assertEquals("0.00", NFCUtil.changeF2Y(0));
        assertEquals("000003E8", NFCUtil.bytesToHexString(NFCUtil.HexStringToByteArray("000003e8")));
    }

    @Test
    public void cardTimeConverted() {
        assertEquals("2024.03.15 08:30", DateTool.getStringDate("20240315083005", "yyyy.MM.dd HH:mm"));
        assertEquals("2024-03-15", DateTool.getStringDate("2024-03-15 08:30:05", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        assertEquals("FFFFFFFFFFFFFF", DateTool.getStringDate("FFFFFFFFFFFFFF", "yyyy.MM.dd HH:mm"));
    }
}
