package com.le.xuanyuantong.bean;

/**
 * Ride QR code data: the content to draw.
 */
public class QrcodeBean {

    private String QRCODE;

    public String getQRCODE() {
        return QRCODE;
    }
}
