/*
 * Gson target for the server's reply envelope. Since int defaults to 0, a reply with no code field
 * also passes isOk.
 */
package com.dorbedor.arms.http.model;

/**
 * The envelope of every answer: {code, msg, data}; code 0 is success.
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
