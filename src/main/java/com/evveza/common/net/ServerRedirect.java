package com.evveza.common.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Points every request at one server when the system property {@code evveza.server} holds a base
 * URL (for example http://127.0.0.1:8080): scheme, host and port are replaced by the base's, path
 * and query stay, and the original host goes along in the X-Original-Host header. With the
 * property unset, requests go where the code says.
 */
public final class ServerRedirect {

    public static final String PROPERTY = "evveza.server";
    public static final String HEADER_ORIGINAL_HOST = "X-Original-Host";

    private static final Interceptor INTERCEPTOR = chain -> chain.proceed(redirect(chain.request()));

    private ServerRedirect() {
    }

    /**
     * The interceptor to add to an OkHttpClient; the property is read on every request.
     */
    public static Interceptor interceptor() {
        return INTERCEPTOR;
    }

    /**
     * The base URL from the property, or null when it is unset or not an http(s) URL.
     */
    public static HttpUrl base() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    /**
     * The request sent to the base server, or the request itself when no base is set.
     */
    public static Request redirect(Request request) {
        HttpUrl base = base();
        if (base == null) {
            return request;
        }
        HttpUrl url = request.url();
        if (url.host().equals(base.host()) && url.port() == base.port() && url.scheme().equals(base.scheme())) {
            return request;
        }
        String originalHost = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
        HttpUrl target = url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder()
                .url(target)
                .header(HEADER_ORIGINAL_HOST, originalHost)
                .build();
    }
}
