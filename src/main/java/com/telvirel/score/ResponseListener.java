package com.telvirel.score;

/**
 * Receives the result of an ApiRequest on the main thread: the parsed body, or why the request
 * failed.
 */
public interface ResponseListener {

    void onResponse(Object response);

    void onError(RequestError error);
}
