package com.le.xuanyuantong.Bus.app;

/**
 * A station coordinate; only the type of an unused field.
 */
public class LonLatInfo {
}
