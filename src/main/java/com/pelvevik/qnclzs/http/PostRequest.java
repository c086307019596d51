/*
 * Sends the URL, headers and params gathered by Request through Api.post when start is called.
 */
package com.pelvevik.qnclzs.http;

public class PostRequest<T> extends Request<T> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public void start(JsonCallback<T> callback) {
        Api.post(url, headers, params, callback);
    }
}
