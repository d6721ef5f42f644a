package com.le.xuanyuantong.base;

/**
 * Reply of the photo report server: {"success": true|false, "message": "...", "model": ...}.
 */
public class BasePhotoEntity<T> {

    private boolean success;
    private String message;
    private T model;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getModel() {
        return model;
    }
}
