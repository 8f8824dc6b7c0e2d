package com.score.liveapp.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.telvirel.score.RequestError;
import com.telvirel.score.ResponseListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP GET of a url off the main thread. The JSON body, parsed with Gson, goes to the listener's
 * onResponse on the main thread; a failed connection, a status outside 2xx or a body that does not
 * parse goes to its onError instead.
 */
public class ApiRequest<T> {

    private final String url;

    public ApiRequest(String url) {
        this.url = url;
    }

    public ApiRequest<T> build() {
        return this;
    }

    public void getAsObject(final Class<? extends T> type, final ResponseListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object response = fetch(type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new RequestError(url, e));
                        }
                    });
                }
            }
        }).start();
    }

    private T fetch(Class<? extends T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299)
                throw new IOException("HTTP " + code);
            return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), type);
        } finally {
            connection.disconnect();
        }
    }
}
