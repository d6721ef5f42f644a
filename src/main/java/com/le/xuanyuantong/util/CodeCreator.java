/*
 * Renders text as a square QR code bitmap. ZXing encodes the text into a bit matrix at the
 * requested size, and each cell is copied into a black or white ARGB pixel.
 */
package com.le.xuanyuantong.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）
 */
public class CodeCreator {
    private static final float DEFAULT_SIZE_DP = 200;

    /**
     * @param size   边长（像素），0 时取 200dp
     * @param margin 四周空白（模块数）
     */
    public static Bitmap createQRCode(String content, int size, Context context, int margin) throws WriterException {
        if (size <= 0) {
            size = Utils.dip2px(context, DEFAULT_SIZE_DP);
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        // The matrix is requested at size by size, so the loop below maps one matrix cell to one
        // pixel.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Pixels are laid out row by row at index y * size + x, as createBitmap expects. A size of
        // 200 needs 40,000 ints.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
