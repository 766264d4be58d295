package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's HttpException (OkGo is not served): a reply with a status other than 2xx.
 */
public class HttpException extends RuntimeException {

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
