/*
 * Checked exception wrapping a request failure's cause together with an error code and an optional
 * user-facing message.
 */
package com.telnelio.web.http.exception;

/**
 * 统一的请求异常：code 为 ERROR 中的错误码或服务器的错误码，displayMessage 为给用户看的提示
 */

public class ApiException extends Exception {
    private String code;
    private String displayMessage;

    public ApiException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * The constructor leaves displayMessage null; only this setter fills it.
     */
    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
