// Stand-in for Fast Android Networking (com.androidnetworking): the entry point. get/post give request builders;
// requests run on one shared OkHttp client unless a request sets its own; running requests are kept by tag so
// that they can be looked up and cancelled.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;
    private static boolean logging;
    private static final Map<Call, Object> running = new LinkedHashMap<>();

    private AndroidNetworking() {
    }

    /**
     * The context is unused here; the library's initialize builds its client with a disk cache
     * under the app's cache directory.
     */
    public static synchronized void initialize(Context context) {
        getClient();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void enableLogging() {
        logging = true;
    }

    public static boolean isLogging() {
        return logging;
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static synchronized void started(Object tag, Call call) {
        running.put(call, tag);
    }

    public static synchronized void finished(Call call) {
        running.remove(call);
    }

    public static synchronized boolean isRequestRunning(Object tag) {
        return running.containsValue(tag);
    }

    /** Cancels the running requests with this tag; their listeners are not called. */
    public static void cancel(Object tag) {
        List<Call> calls = new ArrayList<>();
        synchronized (AndroidNetworking.class) {
            for (Map.Entry<Call, Object> e : running.entrySet()) {
                if (Objects.equals(e.getValue(), tag)) {
                    calls.add(e.getKey());
                }
            }
            running.keySet().removeAll(calls);
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    public static void forceCancel(Object tag) {
        cancel(tag);
    }

    /** Cancels every running request. */
    public static void shutDown() {
        List<Call> calls;
        synchronized (AndroidNetworking.class) {
            calls = new ArrayList<>(running.keySet());
            running.clear();
        }
        for (Call call : calls) {
            call.cancel();
        }
    }
}
