package com.welnenia.freerdpcore.proxy;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts self-signed server certificates (a chain of one certificate that is
 * within its validity period) and hands every other check to the default trust manager built
 * from the given key store (null means the system trust store).
 */
public class EasyX509TrustManager implements X509TrustManager {
    private X509TrustManager standardTrustManager = null;

    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the system's trusted CAs.
        factory.init(keystore);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            // The first X509 manager the factory offers is used. If there is none,
            // standardTrustManager stays null.
            if (trustManager instanceof X509TrustManager) {
                standardTrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        standardTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Only a single-certificate chain takes this path. Here only its dates are checked:
        // checkValidity throws if the certificate is expired or not yet valid.
        if (chain != null && chain.length == 1) {
            // 自签名证书：只检查有效期
            chain[0].checkValidity();
        } else {
            // Longer chains, empty chains and a null chain all go to the default manager.
            standardTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return standardTrustManager.getAcceptedIssuers();
    }
}
