// Stand-in for Fast Android Networking (com.androidnetworking): a request and its builder, sent for real with
// OkHttp. A GET carries its query parameters; a POST sends its body parameters as a form, or its JSON object
// body. The response is read on OkHttp's threads and handed to the listener on the main thread; a cancelled
// request calls no listener. When the Java system property hmis.server is set (e.g. http://127.0.0.1:8089),
// every request goes to that server with its own path and query.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private interface Parser {
        Object parse(String body) throws Exception;
    }

    private interface Delivery {
        void onResponse(Object response);

        void onError(ANError error);
    }

    private final Builder builder;
    private Call call;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public Object getTag() {
        return builder.tag;
    }

    public Priority getPriority() {
        return builder.priority;
    }

    /** Cancels this request once sent; its listener is not called. */
    public void cancel(boolean forceCancel) {
        // In this stub forceCancel is ignored and the listener is never told. The library weighs
        // forceCancel against its cancel-percentage threshold and reports a cancel to onError with
        // the requestCancelledError detail.
        if (call != null) {
            call.cancel();
        }
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        send(JSONArray::new, new Delivery() {
            public void onResponse(Object response) {
                listener.onResponse((JSONArray) response);
            }

            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(JSONObject::new, new Delivery() {
            public void onResponse(Object response) {
                listener.onResponse((JSONObject) response);
            }

            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        send(body -> body, new Delivery() {
            public void onResponse(Object response) {
                listener.onResponse((String) response);
            }

            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        send(body -> new Gson().fromJson(body, objectClass), new Delivery() {
            public void onResponse(Object response) {
                listener.onResponse(objectClass.cast(response));
            }

            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** The URL to call: the given one with the query parameters, moved to hmis.server when that is set. */
    static HttpUrl target(String url, Map<String, String> query) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return null;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        String server = System.getProperty("hmis.server");
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base != null) {
            b.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        return b.build();
    }

    private RequestBody body() {
        MediaType type = builder.contentType == null ? null : MediaType.parse(builder.contentType);
        if (builder.jsonBody != null) {
            return RequestBody.create(builder.jsonBody.toString(),
                    type != null ? type : MediaType.parse("application/json; charset=utf-8"));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : builder.bodyParameters.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return builder.bodyParameters.isEmpty() ? RequestBody.create(new byte[0], type) : form.build();
    }

    private void send(final Parser parser, final Delivery delivery) {
        final HttpUrl url = target(builder.url, builder.queryParameters);
        if (url == null) {
            post(null, () -> delivery.onError(new ANError(new IOException("Bad URL: " + builder.url), ANError.CONNECTION_ERROR)));
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(builder.headers.build())
                .method(builder.method, "POST".equals(builder.method) ? body() : null)
                .build();
        OkHttpClient client = builder.okHttpClient != null ? builder.okHttpClient : AndroidNetworking.getClient();
        final Call call = client.newCall(request);
        this.call = call;
        AndroidNetworking.started(builder.tag, call);
        if (AndroidNetworking.isLogging()) {
            Log.d("AndroidNetworking", builder.method + " " + url);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(call, () -> delivery.onError(new ANError(e, ANError.CONNECTION_ERROR)));
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                } finally {
                    response.close();
                }
                if (AndroidNetworking.isLogging()) {
                    Log.d("AndroidNetworking", response.code() + " " + url + " " + text);
                }
                if (!response.isSuccessful()) {
                    final ANError error = new ANError(response.code(), text);
                    post(call, () -> delivery.onError(error));
                    return;
                }
                try {
                    final Object parsed = parser.parse(text);
                    post(call, () -> delivery.onResponse(parsed));
                } catch (Exception e) {
                    post(call, () -> delivery.onError(new ANError(e, ANError.PARSE_ERROR)));
                }
            }
        });
    }

    private static void post(final Call call, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AndroidNetworking.finished(call);
            if (call == null || !call.isCanceled()) {
                runnable.run();
            }
        });
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private final Headers.Builder headers = new Headers.Builder();
        private JSONObject jsonBody;
        private String contentType;
        private OkHttpClient okHttpClient;
        /**
         * Only kept for getPriority in this stub, which hands every call straight to OkHttp; the
         * library orders queued requests by it.
         */
        private Priority priority = Priority.MEDIUM;
        private Object tag;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value == null ? "" : value);
            return this;
        }

        public Builder addHeaders(String key, String value) {
            headers.add(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject jsonObject) {
            jsonBody = jsonObject;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
