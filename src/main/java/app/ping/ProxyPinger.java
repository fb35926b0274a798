package app.ping;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dd.antss.entity.down.ProxyBeanDown;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures a line's delay as the time a TCP connect to its ip:port takes. The result goes into
 * item.delay (ProxyBeanDown's "no answer", Integer.MAX_VALUE, when the connect fails, so the line
 * sorts last) and the listener hears of it on the main thread.
 */
public class ProxyPinger {

    public interface PingListener {
        void onPinged(ProxyBeanDown item, int position);

        void onPingFailed(int position);
    }

    public static final int TIMEOUT_MS = 5000;

    private final ProxyBeanDown item;
    private final int position;
    private final PingListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean released;
    private volatile Socket socket;

    public ProxyPinger(Context context, ProxyBeanDown item, int position, PingListener listener) {
        this.item = item;
        this.position = position;
        this.listener = listener;
    }

    public void start() {
        new Thread(this::ping, "ProxyPinger-" + position).start();
    }

    /**
     * The ms a TCP connect over s to item's ip:port takes; -1 when it fails or item has no ip.
     */
    public static long connectDelay(Socket s, ProxyBeanDown item, int timeoutMs) {
        try {
            // A VIP line that is not unlocked comes without an ip ("" would mean this device).
            if (item.ip == null || item.ip.isEmpty()) {
                return -1;
            }
            long start = System.nanoTime();
            s.connect(new InetSocketAddress(item.ip, Integer.parseInt(item.port)), timeoutMs);
            return (System.nanoTime() - start) / 1000000L;
        } catch (Exception e) {
            return -1;
        }
    }

    private void ping() {
        Socket s = new Socket();
        socket = s;
        final long result = connectDelay(s, item, TIMEOUT_MS);
        try {
            s.close();
        } catch (Exception ignored) {
        }
        handler.post(() -> {
            if (released) {
                return;
            }
            if (result >= 0) {
                item.delay = result;
                listener.onPinged(item, position);
            } else {
                item.delay = Integer.MAX_VALUE;
                listener.onPingFailed(position);
            }
        });
    }

    /**
     * Stops a running ping; its result is then not reported.
     */
    public void releaseResources() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }
}
