package com.le.xuanyuantong.bean;

/**
 * Bus QR service state: "已开通" or "已注销".
 */
public class BusDredgeBean {

    private String ProductSate;

    public String getProductSate() {
        return ProductSate;
    }
}
