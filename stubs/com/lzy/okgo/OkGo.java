// Stands in for OkGo (com.lzy.okgo.OkGo): a small HTTP client over okhttp3 that answers on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Builds one okhttp3 call per Request, keeps it in a shared list while it runs, and posts its
 * result to the main thread, where a cancelled call is dropped instead of reaching the callback.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final List<Call> calls = new ArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** A GET request. */
    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    /** A POST request. */
    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }

    /** Cancels the requests carrying this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static class Request<T> {
        private final String url;
        private final boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private Object tag;
        private boolean spliceUrl;
        private OkHttpClient client = INSTANCE.client;

        Request(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public Request<T> tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Ignored, so nothing is cached, unlike OkGo, which honours the cache mode.
         */
        public Request<T> cacheMode(com.lzy.okgo.cache.CacheMode cacheMode) {
            return this;
        }

        /** Retry count; this client makes one attempt. */
        public Request<T> retryCount(int retryCount) {
            // The count is ignored and one attempt is made, unlike OkGo, which retries a failed
            // call that many times.
            return this;
        }

        /** Whether a POST sends its parameters in the URL instead of a form body. */
        public Request<T> isSpliceUrl(boolean spliceUrl) {
            this.spliceUrl = spliceUrl;
            return this;
        }

        public Request<T> params(String key, String value, boolean... replace) {
            // The replace flags are ignored and a repeated key always overwrites its value, unlike
            // OkGo, which keeps both values when replace is false.
            params.put(key, value);
            return this;
        }

        public Request<T> client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** Sends the request; a 2xx answer goes to callback.onSuccess, anything else to callback.onError. */
        public void execute(final StringCallback callback) {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (post && !spliceUrl) {
                    form.add(p.getKey(), p.getValue());
                } else {
                    httpUrl.addQueryParameter(p.getKey(), p.getValue());
                }
            }
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(httpUrl.build()).tag(tag);
            if (post) {
                request.post(form.build());
            }
            Call call = client.newCall(request.build());
            synchronized (INSTANCE.calls) {
                INSTANCE.calls.add(call);
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    deliver(call, callback, new Response<String>(null, -1), false);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        String body = response.body().string();
                        deliver(call, callback, new Response<>(body, response.code()), response.isSuccessful());
                    } catch (IOException ex) {
                        deliver(call, callback, new Response<String>(null, response.code()), false);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void deliver(final Call call, final StringCallback callback, final Response<String> response, final boolean ok) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (INSTANCE.calls) {
                        INSTANCE.calls.remove(call);
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    if (ok) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                }
            });
        }
    }
}
