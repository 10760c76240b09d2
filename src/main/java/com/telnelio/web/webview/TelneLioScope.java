/*
 * Holds a static JavaScript callback and two backslash-escaped status strings.
 */
package com.telnelio.web.webview;

public class TelneLioScope {
    private static final String statusFail = "{\\\"status\\\":0}";
    private static final String statusSuccess = "{\\\"status\\\":1}";
    public static JsCallback mCallback;


}
