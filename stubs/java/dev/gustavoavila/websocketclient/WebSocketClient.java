package dev.gustavoavila.websocketclient;

import java.net.URI;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Stand-in for the gusavila92 websocket client (dev.gustavoavila.websocketclient.WebSocketClient), over
 * OkHttp 3's WebSocket. connect() opens the ws/wss connection in the background; the callbacks run on OkHttp's
 * reader thread. A failed connection calls onException only (the app's callers turn reconnection off, so this
 * stand-in never reconnects). After close() no callback runs. OkHttp answers pings itself and reports no pongs,
 * so onPingReceived and onPongReceived are never called.
 */
public abstract class WebSocketClient {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final URI uri;
    private SSLSocketFactory sslSocketFactory;
    private int connectTimeoutMs;
    private int readTimeoutMs;
    private volatile boolean closed;
    private WebSocket webSocket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void setConnectTimeout(int milliseconds) {
        this.connectTimeoutMs = milliseconds;
    }

    public void setReadTimeout(int milliseconds) {
        this.readTimeoutMs = milliseconds;
    }

    public void disableAutomaticReconnection() {
        // this stand-in never reconnects
    }

    public synchronized void connect() {
        if (closed) {
            return;
        }
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
        if (connectTimeoutMs > 0) {
            builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (readTimeoutMs > 0) {
            builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, defaultTrustManager());
        }
        webSocket = builder.build().newWebSocket(new Request.Builder().url(uri.toString()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (!closed) {
                    WebSocketClient.this.onOpen();
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (!closed) {
                    onTextReceived(text);
                }
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                if (!closed) {
                    onBinaryReceived(bytes.toByteArray());
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
                if (!closed) {
                    onCloseReceived();
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (closed) {
                    return;
                }
                onException(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    /** Closes the connection (or stops the attempt); calling it again does nothing. */
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (webSocket != null && !webSocket.close(1000, null)) {
            webSocket.cancel();
        }
    }

    /** OkHttp needs the trust manager beside the socket factory; the factories the app passes use the system one. */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }
}
