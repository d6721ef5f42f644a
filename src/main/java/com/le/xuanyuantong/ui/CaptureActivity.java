/*
 * Scans a recharge QR code with the system camera and passes its text to RechargeActivity. Opening
 * the screen, or tapping scan, fires the capture intent. onActivityResult takes the returned
 * picture and decodes it with ZXing. On success it starts the recharge page with the text as
 * "ORDERNO" and closes; otherwise it toasts and stays so the user can try again.
 */
package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 扫码充值：拍下充值二维码并识别，识别出的订单号交给充值页（from = 3，"ORDERNO"）。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to pick out the capture result.
     */
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.tv_title)).setText("扫码充值");
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        // Starts the camera on open, so the user goes straight to taking the picture.
        scan();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        } else {
            scan();
        }
    }

    private void scan() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request or a missing intent leaves the screen as it is,
        // with no message.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The camera answers with a small picture in "data", or with the file it wrote.
        Bitmap bitmap = data.getParcelableExtra("data");
        // The file is read only when no picture came back in the extra.
        if (bitmap == null && data.getData() != null) {
            bitmap = load(data.getData().getPath());
        }
        // A missing or unreadable picture is handled the same as a picture with no QR code.
        String code = bitmap == null ? null : decode(bitmap);
        if (code == null) {
            showShortToast("未识别到二维码，请重新扫描");
            return;
        }
        Intent intent = new Intent(this, RechargeActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("ORDERNO", code);
        startActivity(intent);
        finish();
    }

    /**
     * Decodes in two passes. The first reads only the size. inSampleSize then shrinks the longer
     * side to about 1024 px. For 4000×3000, 4000/1024 = 3, which the decoder rounds down to 2,
     * giving 2000×1500. A longer side under 2048 gives 1, full size.
     */
    private static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    /**
     * An IOException while opening or reading returns null, which the caller treats as no QR code.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text of the QR code in the picture, or null when the picture holds none.
     */
    private static String decode(Bitmap bitmap) {
        // Copies the ARGB pixels row by row (stride = width) into one array for ZXing's luminance
        // source.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the picture into black and white, and QRCodeReader looks for a
            // QR code only. Any ReaderException, such as no code found or a bad checksum, returns
            // null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
