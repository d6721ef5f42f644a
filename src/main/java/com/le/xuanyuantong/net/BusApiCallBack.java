package com.le.xuanyuantong.net;

import com.le.xuanyuantong.base.BaseBusEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bus server callback: isSuc when the HTTP reply is OK and state is "true"; otherwise as ApiCallBack.
 */
public abstract class BusApiCallBack<T extends BaseBusEntity> implements Callback<T> {

    public abstract String onResult(boolean isSuc, T t, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onResult(false, null, "服务器错误(" + response.code() + ")");
        } else {
            onResult(response.isSuccessful() && "true".equals(body.getState()), body, body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResult(false, null, "网络连接失败，请稍后重试");
    }
}
