package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Plain stand-in for Firebase Performance's OkHttp wrapper (firebase-perf is not available here):
 * it runs the call as OkHttp does, without recording performance traces.
 */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    /**
     * Unlike Firebase, the callback is passed on unwrapped.
     */
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
