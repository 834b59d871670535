/*
 * A small replacement, written for this project, of the xUtils HTTP library (outside code that the
 * package registries do not serve). Only the members the app calls are here.
 */
package com.lidroid.xutils.http.client;

/**
 * Holds the request methods; HttpUtils hands the name to HttpURLConnection.setRequestMethod.
 */
public final class HttpRequest {

    /**
     * Only GET and POST here. The xUtils enum also has PUT, DELETE, HEAD, OPTIONS and others.
     */
    public enum HttpMethod {
        GET, POST
    }

    private HttpRequest() {
    }
}
