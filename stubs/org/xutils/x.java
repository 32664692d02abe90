/*
 * Stand-in for xUtils' entry point x (not served by any registry). x.http() does real HTTP by handing
 * on to OkHttp: GET; POST of the body parameters as a form, of the body content as JSON, or empty.
 * It calls back on the main thread: onSuccess with the body of a 2xx reply, onError with an
 * HttpException (status and body) otherwise, or with the IOException itself; then onFinished.
 */
package org.xutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class x {

    private static final Http HTTP = new Http();

    private x() {
    }

    public static Http http() {
        return HTTP;
    }

    public static class Ext {
        /** xUtils keeps the application here; this stand-in needs nothing from it. */
        public static void init(Application app) {
        }
    }

    public static class Http {
        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());

        /**
         * Unlike xUtils, whose get and post return a Cancelable, both return nothing here, so a
         * request cannot be cancelled and onCancelled is never called.
         */
        public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
            send(params, new Request.Builder().url(params.getUri()).get().build(), callback);
        }

        public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
            RequestBody body;
            if (params.getBodyContent() != null) {
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.getBodyContent());
            } else if (!params.getBodyParams().isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.getBodyParams().entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            } else {
                body = RequestBody.create(null, new byte[0]);
            }
            send(params, new Request.Builder().url(params.getUri()).post(body).build(), callback);
        }

        private <T> void send(final RequestParams params, final Request request, final Callback.CommonCallback<T> callback) {
            final OkHttpClient timed = client.newBuilder()
                    .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(params.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Throwable error = null;
                    String result = null;
                    for (int attempt = 0; attempt <= params.getMaxRetryCount(); attempt++) {
                        Call call = timed.newCall(request);
                        try (Response response = call.execute()) {
                            String text = response.body().string();
                            if (response.isSuccessful()) {
                                result = text;
                                error = null;
                            } else {
                                error = new HttpException(response.code(), response.message(), text);
                            }
                            break;
                        } catch (IOException e) {
                            error = e;
                        }
                    }
                    final Throwable ex = error;
                    final String body = result;
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (ex == null) {
                                // The body goes on as a String whatever T is, unlike xUtils, which
                                // converts the reply to the callback's result type.
                                callback.onSuccess((T) body);
                            } else {
                                // isOnCallback is always false here; xUtils passes true when the
                                // error was thrown by the callback's own onSuccess.
                                callback.onError(ex, false);
                            }
                            callback.onFinished();
                        }
                    });
                }
            }).start();
        }
    }
}
