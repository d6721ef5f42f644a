package com.le.xuanyuantong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Custom permission name string; its prefix differs from this package.
     */
    public static final String JPUSH_MESSAGE="com.belmedor.citytalk.permission.JPUSH_MESSAGE";
  }
}
