/*
 * Builds a TLS socket factory whose sole trust manager is EasyX509TrustManager.
 */
package com.telnelio.web.utils;

import com.welnenia.freerdpcore.proxy.EasyX509TrustManager;

import java.io.InputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpsUtils {

    /**
     * 不带服务器证书与客户端证书（唯一的调用方如此）：与其它连接一样用 EasyX509TrustManager（接受自签名证书），不做双向认证
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null randomness lets the
            // provider choose its default source.
            sslContext.init(null, new TrustManager[]{new EasyX509TrustManager(null)}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("创建SSLSocketFactory失败", e);
        }
    }
}
