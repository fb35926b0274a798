package app.util;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    /**
     * Method returns a SSLSocketFactory instance that validates certificates against the system trust store.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory;
        try {
            // Any setup failure surfaces as an unchecked RuntimeException wrapping the cause.
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, createTrustManagers(), new SecureRandom());
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sslSocketFactory;
    }

    public static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
