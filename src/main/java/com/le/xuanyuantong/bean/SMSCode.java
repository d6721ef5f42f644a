package com.le.xuanyuantong.bean;

/**
 * Reply data that no caller reads.
 */
public class SMSCode {
}
