/*
 * Formats and converts date strings, using the 14-digit card time pattern as the default input.
 * Each call builds new SimpleDateFormat objects, so no formatter is shared between threads.
 */
package com.le.xuanyuantong.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateTool {
    /** 卡片交易时间的格式 */
    public static final String CARD_TIME = "yyyyMMddHHmmss";

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 接口时间戳，格式 yyyyMMddHHmmss
     */
    public static String getCurrentTime() {
        return getCurrentDate(CARD_TIME);
    }

    /**
     * 卡片时间（yyyyMMddHHmmss）转为 outPattern
     */
    public static String getStringDate(String value, String outPattern) {
        return getStringDate(value, CARD_TIME, outPattern);
    }

    /**
     * 无法解析时原样返回
     */
    public static String getStringDate(String value, String inPattern, String outPattern) {
        // A null value becomes "" rather than reaching the parser.
        if (value == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(inPattern, Locale.CHINA);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year; such values then come back unchanged.
            in.setLenient(false);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(in.parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
