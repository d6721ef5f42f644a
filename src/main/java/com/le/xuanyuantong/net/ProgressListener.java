package com.le.xuanyuantong.net;

public interface ProgressListener {

    /**
     * Called on the main thread while a response body is read; contentLength is -1 when unknown.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
