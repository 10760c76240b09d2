package com.telnelio.web.webview;

/**
 * The callback type TelneLioScope keeps in mCallback; nothing in the app calls through it.
 */
public interface JsCallback {
}
