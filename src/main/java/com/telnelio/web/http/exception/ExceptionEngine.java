/*
 * Converts any throwable from a network call into an ApiException carrying a code from ERROR and a
 * user-facing message. handleException tests the throwable's type in a fixed order: HTTP status
 * failures first, then server-reported errors, then parsing, connection and host lookup failures.
 * Anything else, including null, falls through to the unknown case.
 */
package com.telnelio.web.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 异常处理
 */

public class ExceptionEngine {
    /**
     * 权限
     */
    private static final int UNAUTHORIZED = 401;

    /**
     * 被禁止的
     */
    private static final int FORBIDDEN = 403;


    /**
     * Not found.
     */
    private static final int NOT_FOUND = 404;

    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;

    /**
     * 内部服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * 坏的网关
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;


    public static ApiException handleException(Throwable e) {
        if (e != null) {
            System.out.println("===========请求异常==============");
            e.printStackTrace();
        }
        ApiException ex;
        // Any non-2xx response surfaced by the Retrofit RxJava adapter lands here whatever its
        // status, so a 401 and a 500 give the same code and message.
        if (e instanceof HttpException) {
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            //所有 HTTP 状态码统一处理
            ex.setDisplayMessage("请求异常");
            return ex;
        } else if (e instanceof ServerException) {//服务器返回的错误
            try {
                ServerException resultException = (ServerException) e;
                // Unlike the other branches, the code and message here come from the server's own
                // response rather than from ERROR.
                ex = new ApiException(resultException, resultException.getCode());
                ex.setDisplayMessage(resultException.getMsg());
                return ex;
            } catch (Exception e1) {
                e1.printStackTrace();
                // If reading the server error fails, the result has an empty code and no display
                // message set.
                ex = new ApiException(e1, "");
                return ex;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.setDisplayMessage("解析错误");
            return ex;
        } else if (e instanceof ConnectException
                || e instanceof SSLHandshakeException) {
            // Connection refusal and TLS handshake failure share one message; timeouts and unknown
            // hosts below keep the same code but get their own text.
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.setDisplayMessage("连接失败");
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.setDisplayMessage("连接超时");
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.setDisplayMessage("无效的服务器地址");
            return ex;
        } else {
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.setDisplayMessage("未知错误");
            return ex;
        }
    }
}
