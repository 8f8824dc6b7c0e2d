package com.telvirel.score;

/**
 * Says why a request failed: the connection, a status outside 2xx, or a body that does not parse.
 */
public class RequestError extends Exception {

    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
