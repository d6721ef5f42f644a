package com.le.xuanyuantong.net;

import com.le.xuanyuantong.base.BasePhotoEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Photo server callback: success when the HTTP reply is OK and the envelope says success; the
 * reply is passed on failure too (its message says why). A failed connection gives
 * (false, null, error text).
 */
public abstract class PictureApiCallBack<T extends BasePhotoEntity> implements Callback<T> {

    public abstract void onResult(boolean success, T t, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onResult(false, null, "服务器错误(" + response.code() + ")");
        } else {
            onResult(response.isSuccessful() && body.isSuccess(), body, body.getMessage());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResult(false, null, "网络连接失败，请稍后重试");
    }
}
