/*
 * Builds TLS socket factories whose trust comes from the platform's default TrustManagerFactory
 * initialised with no KeyStore, which selects the system's installed CA certificates.
 * createTrustManagers supplies those managers, and createSslSocketFactory wraps them in a fresh
 * SSLContext. getSslSocketConfig pairs such a factory with the X509 manager from a separate
 * createTrustManagers call. Any failure during setup is rethrown as a RuntimeException.
 */
package app.util;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Method returns a SSLSocketFactory instance that validates certificates against the system trust store.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory;
        try {
            SSLContext context = SSLContext.getInstance("SSL");
            // The null first argument supplies no key managers, so sockets from this factory
            // present no client certificate.
            context.init(null, createTrustManagers(), new SecureRandom());
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sslSocketFactory;
    }

    /**
     * A socket factory that validates against the system trust store, together with the trust
     * manager it was built on, as OkHttp's sslSocketFactory(factory, trustManager) takes them.
     */
    public static SslSocketConfig getSslSocketConfig() {
        X509TrustManager trustManager = null;
        // The loop keeps the last X509TrustManager it finds; if there is none, the config holds a
        // null trust manager.
        for (TrustManager manager : createTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) manager;
            }
        }
        // createSslSocketFactory builds its own trust managers, so trustManager is a separate
        // instance built the same way rather than the one inside the factory.
        return new SslSocketConfig(createSslSocketFactory(), trustManager);
    }

    public static class SslSocketConfig {
        public final SSLSocketFactory sslSocketFactory;
        public final X509TrustManager trustManager;

        public SslSocketConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }

    public static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
