/*
 * Sits in an OkHttp chain and writes two log entries per call under the tag HttpLog: the request
 * before it is sent, and the response with its round-trip time after. The Builder holds the three
 * settings. Its defaults are BASIC at DEBUG priority with logging off, so loggable(true) is needed
 * for anything to appear.
 */
package com.lanrilia.voice2text3.api.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes each request and response to the Android log at the given priority, as much as the
 * level asks for. When not loggable, requests pass through untouched.
 */
public class HttpLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    /**
     * A request body is logged only when its declared length is at most this many bytes, 64 KiB,
     * and a response body is cut at this size.
     */
    private static final long MAX_BODY = 64 * 1024;

    private final boolean loggable;
    private final Level level;
    private final int priority;

    private HttpLogInterceptor(Builder builder) {
        this.loggable = builder.loggable;
        this.level = builder.level;
        this.priority = builder.priority;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!loggable || level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (level != Level.BASIC) {
            out.append('\n').append(request.headers());
        }
        RequestBody body = request.body();
        // contentLength() returns -1 when the length is unknown, which passes this check.
        if (level == Level.BODY && body != null && body.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // readUtf8 decodes the bytes as UTF-8 whatever the body's content type.
            out.append('\n').append(buffer.readUtf8());
        }
        Log.println(priority, TAG, out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Times only chain.proceed, that is the rest of the chain and the exchange, in whole
        // milliseconds.
        long ms = (System.nanoTime() - start) / 1_000_000L;
        // Uses the response's own request URL, which differs from the sent one after a redirect.
        StringBuilder in = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(response.request().url()).append(" (").append(ms).append(" ms)");
        if (level != Level.BASIC) {
            in.append('\n').append(response.headers());
        }
        if (level == Level.BODY) {
            // peekBody copies at most MAX_BODY bytes, so the body handed back to the caller can
            // still be read in full.
            in.append('\n').append(response.peekBody(MAX_BODY).string());
        }
        Log.println(priority, TAG, in.toString());
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.DEBUG;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The log priority, as android.util.Log's constants. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public HttpLogInterceptor build() {
            return new HttpLogInterceptor(this);
        }
    }
}
