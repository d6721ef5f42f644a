/*
 * Helpers for reading IsoDep cards. The filter and tech list configure foreground dispatch, and
 * transceive sends one APDU. The hex converters turn command strings into bytes and card replies
 * back into text. changeF2Y turns an amount in fen into a yuan string.
 */
package com.le.xuanyuantong.util;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * NFC 读卡工具（IsoDep）
 */
public class NFCUtil {
    /** 前台分发：只接收 TECH_DISCOVERED */
    public static final IntentFilter[] FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    /**
     * Tags are dispatched only when they support IsoDep, which is the tech transceive works on.
     */
    public static final String[][] TECHLISTS = {{IsoDep.class.getName()}};

    public static byte[] transceive(IsoDep isoDep, byte[] cmd) throws IOException {
        return isoDep.transceive(cmd);
    }

    /** "00A404" -> {0x00, 0xA4, 0x04} */
    public static byte[] HexStringToByteArray(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each pair of characters is parsed as one base-16 byte: "A4" becomes 164, stored as
            // (byte) -92. An odd trailing character is ignored, and a non-hex pair makes parseInt
            // throw NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** 大写十六进制；null 返回 null */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** 分转元，两位小数，如 1000 -> "10.00" */
    public static String changeF2Y(int fen) {
        // The int is used as the unscaled value with scale 2, so 5 gives "0.05" and -150 gives
        // "-1.50".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
