package com.le.xuanyuantong.bean;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus "9000" paid, "8000" pending; result is the
 * signed reply to check.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
