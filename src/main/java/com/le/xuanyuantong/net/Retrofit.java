/*
 * Builds Retrofit API instances on one shared OkHttpClient with a 15 s connect timeout, a 30 s
 * read timeout, a lenient Gson converter and a callback executor that posts to the main looper.
 * Each getApi call moves the base address onto the Constant.Base_Url server and creates a new
 * Retrofit and proxy. setProgressListener stores one static listener, and a network interceptor
 * reads it for each response. When a listener is set, the body is wrapped so each read posts a
 * progress update to the main thread. The listener is global, so concurrent downloads all report
 * to it.
 */
package com.le.xuanyuantong.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.le.xuanyuantong.application.Constant;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API. Every base address, whatever its host, goes to the server of Constant.Base_Url
 * (its path is kept), and every callback runs on the main thread.
 */
public class Retrofit {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Retrofit runs Callback methods through this executor, so onResponse and onFailure in the API
     * callbacks run on the UI thread.
     */
    private static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
    /**
     * volatile because it may be set on one thread and read on OkHttp's threads. The interceptor
     * copies it to a local, so a concurrent change cannot make it null between the check and the
     * use.
     */
    private static volatile ProgressListener progressListener;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    ProgressListener listener = progressListener;
                    if (listener == null || response.body() == null) {
                        return response;
                    }
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
                }
            })
            .build();

    private static final GsonConverterFactory gsonFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());

    public static RetrofitApi getApi() {
        return getApi(Constant.Base_Url);
    }

    public static RetrofitApi getApi(String baseUrl) {
        HttpUrl server = HttpUrl.get(Constant.Base_Url);
        HttpUrl url = HttpUrl.get(baseUrl).newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return new retrofit2.Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(gsonFactory)
                .callbackExecutor(mainExecutor)
                .build()
                .create(RetrofitApi.class);
    }

    /**
     * Reports the reading of the following response bodies to the listener, on the main thread.
     */
    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built lazily once, so repeated source() calls share one buffer and one running
            // total.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // read is -1 at end of stream and is not added, so total counts only the
                        // bytes delivered.
                        total += read != -1 ? read : 0;
                        final long bytesRead = total;
                        // Only the final call, with read -1, reports done; a reader that stops
                        // early never sends done.
                        final boolean done = read == -1;
                        // Posts one update per read call; contentLength() is evaluated on the main
                        // thread when the runnable runs.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(bytesRead, contentLength(), done);
                            }
                        });
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
