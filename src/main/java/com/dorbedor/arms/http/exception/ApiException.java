/*
 * Carries a failed request as a numeric code plus a message. The code and message come either from
 * the server reply or from handle, which sorts any Throwable into a parse, network or unknown
 * error. For those three cases handle replaces the cause's message with a fixed user-facing text.
 */
package com.dorbedor.arms.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * A failed request: the server's code and message, or a network or parse error with a readable
 * message.
 */
public class ApiException extends Exception {
    /**
     * These local codes are set by handle for failures that carry no server code.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    private final int code;
    /**
     * The message is not final because handle overwrites it after construction.
     */
    private String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        // This takes the cause's own message, which may be null, until handle replaces it.
        this.message = throwable.getMessage();
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * An existing ApiException is returned as is, so it is never wrapped twice. For example, a
     * SocketTimeoutException is an IOException, so it becomes code 1002 with the network text.
     */
    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof JsonParseException) {
            ex = new ApiException(e, PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof IOException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络";
        } else {
            ex = new ApiException(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }
}
