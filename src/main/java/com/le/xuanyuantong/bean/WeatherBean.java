/*
 * Read-only weather holder whose values are all strings, temperatures and wind included. The field
 * names are lowercase, so when Gson parses it each JSON key must match them exactly.
 */
package com.le.xuanyuantong.bean;

public class WeatherBean {

    private String weatherUrl;
    private String type;
    private String high;
    private String low;
    private String fengxiang;
    private String fengli;

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public String getType() {
        return type;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getFengxiang() {
        return fengxiang;
    }

    public String getFengli() {
        return fengli;
    }
}
