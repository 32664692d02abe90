/*
 * Sends HTTP requests and hands each outcome to a caller's Handler as a Message. Its what is the
 * caller's code and its obj is the body parsed by Gson into the given class. doGet, post,
 * doPost(CallUrls...) and doPostJson go through xUtils' x.http() with a URL from CallUrls plus
 * optional path segments. doPost(Context, String...) uses the shared OkHttp client with a JSON
 * body. Failures are Messages too: the caller's code with a null obj, or 10 for an unknown host in
 * post and doPostJson and for any OkHttp transport failure. Every request method is static and
 * needs no instance.
 */
package com.example.admin.sbjszs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {

    private volatile static HttpUtils instance;

    private HttpUtils() {

    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each building an instance. volatile on instance makes the constructed object
     * visible to them.
     */
    public static HttpUtils getInstance() {
        if (null == instance) {

            synchronized (HttpUtils.class) {
                if (null == instance) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whichever thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * GET to the CallUrls address with each path parameter appended as a "/" segment. A base U
     * with [7, "x"] gives U/7/x, an empty list leaves U unchanged, and a null list throws before
     * any request is made. Any error sends an empty message with whats. Success sends obj parsed
     * into t, or null when t is null, and a null handler makes both callbacks do nothing.
     */
    public static <T> void doGet(CallUrls callUrl, List<Object> pathParams, final Handler handler, final Class<T> t, final int whats) {

        StringBuffer buffer = new StringBuffer();
        for (Object object : pathParams) {
            buffer.append("/" + object);
        }
        RequestParams params = new RequestParams(callUrl.getUrl() + buffer);
        params.setConnectTimeout(5000);
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (handler != null) {
                    handler.sendEmptyMessage(whats);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {

                if (handler != null) {
                    Message message = new Message();
                    if (t != null) {
                        Log.e("------------", result);
                        // Gson throws here on a body that does not fit t; unlike post there is no
                        // second attempt.
                        message.obj = new Gson().fromJson(result, t);
                    }

                    message.what = whats;
                    handler.sendMessage(message);

                }

            }

        });

    }

    /**
     * Form POST in which each bodyParams entry becomes a body parameter, with 10-second connect
     * and read limits and up to three retries. Values are cast to String, so a non-String value
     * throws ClassCastException before the request is sent.
     */
    public static <T> void post(Context context, CallUrls callUrl, Map<String, Object> bodyParams, final Handler handler, final Class<T> t,
                                final int whats) {
        final RequestParams params = new RequestParams(callUrl.getUrl());
        params.setConnectTimeout(10000);
        params.setReadTimeout(10000);
        params.setAutoRename(true);
        params.setMaxRetryCount(3);


        for (String key : bodyParams.keySet()) {
            Log.e("body", key + ":" + bodyParams.get(key));
            params.addBodyParameter(key, (String) bodyParams.get(key));
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // HttpException covers replies with an error status. Its code, message and body
                // are only logged, and the caller just gets whats with no obj.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Message message3 = new Message();
                    message3.what = whats;
                    handler.sendMessage(message3);

                    Log.e("HttpException", responseCode + ":" + responseMsg + ":" + errorResult);
                } else { // 其他错误
                    if (ex instanceof SocketTimeoutException) {
                        Message message3 = new Message();
                        message3.what = whats;
                        handler.sendMessage(message3);
                        Log.e("HttpException", "超时");

                    } else if (ex instanceof UnknownHostException) {
                        // An unknown host sends 10 instead of whats, so the caller sees a separate
                        // code for a failed name lookup.
                        Message message3 = new Message();
                        message3.what = 10;
                        handler.sendMessage(message3);
                        Log.e("HttpException", "当前没有网络");

                    } else {
                        handler.sendEmptyMessage(whats);
                    }
                }


            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e(params.getUri(), result);
                Log.e("result", result);
                if (handler != null) {
                    Message message = new Message();
                    if (message != null) {

                        try {
                            // If Gson throws, every "data": key in the text is renamed to "data1":
                            // and parsing is tried once more, so {"data":""} becomes {"data1":""}.
                            // If that also throws, the exception leaves onSuccess and this method
                            // sends no message.
                            message.obj = new Gson().fromJson(result, t);

                        } catch (Exception ex) {
                            // 如果{"data"：{}} 为空时，报错！把data 替换 data1
                            result = result.replace("\"data\":", "\"data1\":");
                            message.obj = new Gson().fromJson(result, t);

                        }

                    }

                    message.what = whats;
                    handler.sendMessage(message);

                }

            }

        });
    }

    /**
     * POST that builds its URL with path segments as in doGet and sends no body. Errors and the
     * data/data1 retry follow post, except that an unknown host gets whats rather than 10.
     */
    public static <T> void doPost(CallUrls callUrl, List<Object> pathParams, final Handler handler, final Class<T> t, final int whats) {

        StringBuffer buffer = new StringBuffer();
        for (Object object : pathParams) {
            buffer.append("/" + object);
        }
        RequestParams params = new RequestParams(callUrl.getUrl() + buffer);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Message message3 = new Message();
                    message3.what = whats;
                    handler.sendMessage(message3);
                    Log.e("HttpException", responseCode + ":" + responseMsg + ":" + errorResult);

                } else { // 其他错误
                    if (ex instanceof SocketTimeoutException) {
                        Message message3 = new Message();
                        message3.what = whats;
                        handler.sendMessage(message3);
                        Log.e("HttpException", "超时");

                    } else {
                        handler.sendEmptyMessage(whats);
                    }
                }

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                if (handler != null) {
                    Message message = new Message();
                    if (message != null) {

                        try {
                            message.obj = new Gson().fromJson(result, t);

                        } catch (Exception ex) {
                            // 如果{"data"：{}} 为空时，报错！把data 替换 data1
                            result = result.replace("\"data\":", "\"data1\":");
                            message.obj = new Gson().fromJson(result, t);

                        }

                    }

                    message.what = whats;
                    handler.sendMessage(message);

                }

            }

        });

    }

    /**
     * Like doPost with path segments, but sends userJson.toString() as the raw body. Error
     * handling and the data/data1 retry match post, including code 10 for an unknown host.
     */
    public static <T> void doPostJson(CallUrls callUrl, JSONObject userJson, List<Object> pathParams, final Handler handler, final Class<T> t,
                                      final int whats) {

        StringBuffer buffer = new StringBuffer();

        for (Object object : pathParams) {
            buffer.append("/" + object);
        }
        RequestParams params = new RequestParams(callUrl.getUrl() + buffer);
        params.setConnectTimeout(5000);

        params.setBodyContent(userJson.toString());

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Message message3 = new Message();
                    message3.what = whats;
                    handler.sendMessage(message3);
                    Log.e("HttpException", responseCode + ":" + responseMsg + ":" + errorResult);

                } else { // 其他错误
                    if (ex instanceof SocketTimeoutException) {
                        Message message3 = new Message();
                        message3.what = whats;
                        handler.sendMessage(message3);
                        Log.e("HttpException", "超时");

                    } else if (ex instanceof UnknownHostException) {
                        Message message3 = new Message();
                        message3.what = 10;
                        handler.sendMessage(message3);
                        Log.e("HttpException", "当前没有网络");

                    } else {
                        handler.sendEmptyMessage(whats);
                    }
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                if (handler != null) {
                    Message message = new Message();
                    if (message != null) {

                        try {
                            message.obj = new Gson().fromJson(result, t);

                        } catch (Exception ex) {
                            // 如果{"data"：{}} 为空时，报错！把data 替换 data1
                            result = result.replace("\"data\":", "\"data1\":");
                            message.obj = new Gson().fromJson(result, t);

                        }

                    }

                    message.what = whats;
                    handler.sendMessage(message);

                }

            }

        });

    }

    /**
     * Shared by every OkHttp call so connections and threads are reused, with 10-second connect
     * and write limits and a 20-second read limit.
     */
    public static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();


    /**
     * Posts json as an application/json UTF-8 body to url through the shared client. enqueue
     * returns at once and the callbacks run on an OkHttp worker thread, so the Message is what
     * carries the result to the handler's own thread.
     */
    public static <T> void doPost(Context context, String url, String json, final Class<T> t, final Handler handler, final int whats) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, such as no network, a timeout or a refused connection, maps to
                // code 10 rather than whats.
                Message message1 = new Message();
                message1.what = 10;
                handler.sendMessage(message1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a status from 200 to 299; any other status sends an empty
                // message with whats, so obj is null.
                if (response.isSuccessful()) {
                    Message message = new Message();
                    // With t null the body is never read and obj stays null.
                    if (t != null) {
                        String response_str = response.body().string();
                        Log.e("---------------", response_str);
                        message.obj = new Gson().fromJson(response_str, t);
                    }
                    message.what = whats;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(whats);
                }
                // Closing releases the connection back to the client's pool; string() above has
                // already consumed the body when t was given.
                response.close();
            }

        });
    }

    public static String getKey() {
        return "YOUR_SIGN_KEY";

    }
}
