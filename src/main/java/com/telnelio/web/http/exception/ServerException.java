/*
 * Unchecked exception for a server-reported error; super(msg) makes getMessage() return the same
 * text as getMsg().
 */
package com.telnelio.web.http.exception;

/**
 * 服务器返回的错误（code 为服务器错误码，msg 为服务器返回的信息）
 */

public class ServerException extends RuntimeException {
    private String code;
    private String msg;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
