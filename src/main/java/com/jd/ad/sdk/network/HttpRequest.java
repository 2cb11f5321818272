/*
 * Describes one HTTP call as a set of final settings copied from a mutable Builder, and hands it
 * to the engine's request classes to run. The Builder's enqueue, execute and executeOnHandler each
 * build a request and pass it through the static enqueue to one of three TaskExecutors pools.
 * There a RequestTask carries the request, and a TaskListener built from the same request receives
 * its outcome. executeSync instead runs the request on the calling thread through SyncRequest and
 * returns the Response. Reassigning a Builder field after a request is built does not change that
 * request.
 */
package com.jd.ad.sdk.network;

import adlib.engine.core.impl.http.RequestOptions;
import adlib.engine.core.impl.http.RequestBody;
import adlib.engine.core.impl.http.RequestTask;
import adlib.engine.core.impl.http.Response;
import adlib.engine.core.impl.http.SyncRequest;
import adlib.engine.core.impl.http.TaskListener;
import adlib.engine.core.impl.executor.TaskExecutors;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 网络请求
 */
public class HttpRequest {
    public final String url;
    public final HttpMethod method;

    public final Callback callback;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean cacheable;
    public final boolean followRedirects;
    public final RequestBody body;
    public final RequestOptions options;
    public final Object tag;

    /**
     * Neither the constructor nor the Builder sets this, so it stays null unless a caller assigns
     * it directly.
     */
    public Context context;
    /**
     * Only the synchronous path in executeRequest sets this to true; the enqueue path leaves it
     * false.
     */
    public boolean executed;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies each Builder field once. Fields that were never set keep Java defaults: timeouts are
     * 0, the flags are false, and method, url, body, options, callback and tag are null.
     */
    public HttpRequest(Builder builder) {
        this.method = builder.method;
        this.options = builder.options;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.url = builder.url;
        this.body = builder.body;
        this.followRedirects = builder.followRedirects;
        this.cacheable = builder.cacheable;
        this.callback = builder.callback;
        this.tag = builder.tag;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public RequestOptions getOptions() {
        return options;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public RequestBody getBody() {
        return body;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    /**
     * True once a synchronous run has started, or whenever a callback exists. An enqueued request
     * with no callback reports false, since enqueuing never sets executed.
     */
    public boolean isActive() {
        return executed || callback != null;
    }

    /**
     * 在指定线程池中异步执行
     */
    public static void enqueue(HttpRequest http, ThreadPoolExecutor executor) {
        // Goes through the private execute, so the url check runs before anything is submitted to
        // the pool.
        http.execute(executor);
    }

    private void execute(ThreadPoolExecutor executor) {
        // A null or empty url throws IllegalArgumentException on the caller's thread, before any
        // task reaches the executor.
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("url is null");
        RequestTask task = new RequestTask(this);
        // The listener is attached before submission, so it is in place before the task can start
        // on a pool thread.
        task.setListener(new TaskListener(this));
        executor.execute(task);
    }

    public static Response executeSync(HttpRequest http) {
        return http.executeRequest();
    }

    private Response executeRequest() {
        // Set before the call is built, so isActive is already true while the request runs and
        // stays true even if execute throws.
        this.executed = true;
        SyncRequest call = new SyncRequest(this);
        return call.execute();
    }

    /**
     * Mutable, with chaining setters. Each terminal method builds a fresh HttpRequest, so calling
     * one twice sends two independent requests.
     */
    public static class Builder {
        public HttpMethod method;
        public RequestOptions options;
        public int connectTimeout;
        public int readTimeout;
        public String url;
        public RequestBody body;
        public Callback callback;
        public boolean followRedirects;
        public Object tag;
        public boolean cacheable;

        public Builder() {
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setOptions(RequestOptions options) {
            this.options = options;
            return this;
        }

        public Builder setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        /**
         * Submits to ASYNC_EXECUTOR and returns at once; the outcome reaches the caller only
         * through the callback.
         */
        public void enqueue() {
            HttpRequest.enqueue(new HttpRequest(this), TaskExecutors.ASYNC_EXECUTOR);
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        /**
         * Goes through enqueue like the other terminal methods, but on SYNC_EXECUTOR, and returns
         * no Response; only executeSync returns one.
         */
        public void execute() {
            HttpRequest.enqueue(new HttpRequest(this), TaskExecutors.SYNC_EXECUTOR);
        }

        /**
         * Same path as enqueue, but submitted to HANDLER_EXECUTOR.
         */
        public void executeOnHandler() {
            HttpRequest.enqueue(new HttpRequest(this), TaskExecutors.HANDLER_EXECUTOR);
        }

        /**
         * Blocks the calling thread until SyncRequest finishes. It is the only terminal method
         * that marks the request executed.
         */
        public Response executeSync() {
            return HttpRequest.executeSync(new HttpRequest(this));
        }
    }

    /**
     * With no callback, the error surfaces as an IllegalArgumentException carrying errorMsg, and
     * errorCode is dropped.
     */
    private void notifyError(Callback callback, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        } else {
            throw new IllegalArgumentException(errorMsg);
        }
    }

    /**
     * Returns the request's callback field, which is null when the Builder never set one.
     */
    public static Callback getCallback(HttpRequest request) {
        return request.callback;
    }

    /**
     * Receives the outcome of an enqueued request; an error arrives as a numeric code plus a
     * message.
     */
    public interface Callback {
        void onSuccess(Response response);

        void onError(int errorCode, String errorMsg);
    }

    public enum HttpMethod {
        GET("GET"),
        POST("POST")

        ;

        /**
         * toString returns this string, so putting the method into text yields exactly GET or
         * POST.
         */
        public final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
