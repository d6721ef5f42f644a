package com.le.xuanyuantong.net;

import com.le.xuanyuantong.base.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main server callback. isSuc is true when the HTTP reply is OK and the envelope says success;
 * msg is the server's text either way. A failed connection gives (false, null, error text).
 * The returned text is not used.
 */
public abstract class ApiCallBack<T extends BaseEntity> implements Callback<T> {

    public abstract String onResult(boolean isSuc, T t, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onResult(false, null, "服务器错误(" + response.code() + ")");
        } else {
            onResult(response.isSuccessful() && body.isSuccess(), body, body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResult(false, null, "网络连接失败，请稍后重试");
    }
}
