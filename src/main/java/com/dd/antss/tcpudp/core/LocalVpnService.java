/*
 * Runs the device VPN on its own thread. It reads IPv4 packets from the interface and rewrites
 * each TCP packet of a routed app so it reaches the local TcpProxyServer as if sent from the app's
 * target. It rewrites the server's replies back the same way, with NatSessionManager, keyed by the
 * app's source port, linking the two directions. DNS queries to UDP port 53 are answered on a
 * thread pool through a socket kept outside the VPN, and status and log lines reach listeners on
 * the main thread. IsRunning is the stop flag the read loop polls; onDestroy clears it and
 * interrupts the thread, and run's finally block releases everything.
 */
package com.dd.antss.tcpudp.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.android.tnaant.R;
import com.dd.antss.tcpudp.tunnel.Config;
import com.dd.antss.tcpudp.tunnel.TunnelFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.utils.LogUtils;

/**
 * The VPN: started with ProxyUrl (the line) and aff set. TCP packets of the chosen apps are
 * redirected (NAT by source port) to the local TcpProxyServer, whose connections go to the line
 * through the tunnel of its scheme; DNS queries are sent on to their server through a protected
 * socket. It stops when IsRunning is set false or when the service is destroyed.
 */
public class LocalVpnService extends VpnService implements Runnable {

    public static LocalVpnService Instance;
    /**
     * Volatile because onStartCommand and onDestroy set it on the main thread while the VPN thread
     * polls it on every pass.
     */
    public static volatile boolean IsRunning = false;
    public static String ProxyUrl;
    public static String aff;

    /**
     * Where establish() gives no interface (Robolectric has no TUN device), tests put the packet
     * side here: reads give 0 when no packet is waiting, as the non-blocking interface does.
     */
    public static InputStream StandInInput;
    public static OutputStream StandInOutput;

    /**
     * The interface's single /32 address; outgoing packets must come from it, and every rewritten
     * packet gets it as destination.
     */
    static final String VPN_ADDRESS = "10.8.0.2";
    /**
     * Also the read buffer size, so one read holds at most one full packet.
     */
    private static final int MTU = 1500;
    private static final int PROTOCOL_TCP = 6, PROTOCOL_UDP = 17;

    public interface onStatusChangedListener {
        void onStatusChanged(String status, Boolean isRunning);

        void onLogReceived(String logString);
    }

    /**
     * Used as a concurrent set (the value is ignored), so listeners can be added or removed while
     * a posted task walks the keys.
     */
    private static final ConcurrentHashMap<onStatusChangedListener, Object> m_OnStatusChangedListeners = new ConcurrentHashMap<>();
    /**
     * Every listener call is posted to the main looper, so listeners run on the UI thread
     * whichever thread logged.
     */
    private static final Handler m_Handler = new Handler(Looper.getMainLooper());

    private Thread m_VpnThread;
    private ParcelFileDescriptor m_VpnInterface;
    private InputStream m_VpnInputStream;
    private OutputStream m_VpnOutputStream;
    private TcpProxyServer m_TcpProxyServer;
    private ExecutorService m_DnsExecutor;
    private final int m_LocalIP = ipToInt(VPN_ADDRESS);

    public static void addOnStatusChangedListener(onStatusChangedListener listener) {
        m_OnStatusChangedListeners.put(listener, 1);
    }

    public static void removeOnStatusChangedListener(onStatusChangedListener listener) {
        m_OnStatusChangedListeners.remove(listener);
    }

    private void onStatusChanged(final String status, final boolean isRunning) {
        m_Handler.post(() -> {
            for (onStatusChangedListener listener : m_OnStatusChangedListeners.keySet()) {
                listener.onStatusChanged(status, isRunning);
            }
        });
    }

    /**
     * Static so TcpProxyServer and other classes can log; the text is formatted once, logged at
     * once and handed to listeners later on the main thread.
     */
    public static void writeLog(String format, Object... args) {
        final String logString = String.format(format, args);
        LogUtils.log(logString);
        m_Handler.post(() -> {
            for (onStatusChangedListener listener : m_OnStatusChangedListeners.keySet()) {
                listener.onLogReceived(logString);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IsRunning = true;
        // A repeated start command only sets the flag again; a new thread starts only when none is
        // alive.
        if (m_VpnThread == null || !m_VpnThread.isAlive()) {
            m_VpnThread = new Thread(this, "VPNServiceThread");
            m_VpnThread.start();
        }
        // If the system kills the service it is not recreated by itself, so the VPN stays off
        // until started again.
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        try {
            writeLog("Proxy: %s", ProxyUrl);
            Config config = TunnelFactory.parseProxyUrl(ProxyUrl);
            // Port 0 lets the system choose a free port, which the packet rewriting reads from
            // m_TcpProxyServer.Port. The server is running before the interface exists, so the
            // first packet already has a port to go to.
            m_TcpProxyServer = new TcpProxyServer(0, config);
            m_TcpProxyServer.start();
            // A cached pool, so slow DNS answers, each waiting up to the 5-second timeout, do not
            // hold up one another or the read loop.
            m_DnsExecutor = Executors.newCachedThreadPool();

            try {
                m_VpnInterface = establishVPN();
            } catch (LinkageError e) {
                // Robolectric's android-all lacks what the builder parses addresses with: no interface.
                writeLog("establish: %s", e);
            }
            // Both streams wrap one descriptor: a read gives one packet sent by an app, a write
            // delivers a packet to the apps.
            if (m_VpnInterface != null) {
                m_VpnInputStream = new FileInputStream(m_VpnInterface.getFileDescriptor());
                m_VpnOutputStream = new FileOutputStream(m_VpnInterface.getFileDescriptor());
            } else if (StandInInput != null) {
                m_VpnInputStream = StandInInput;
                m_VpnOutputStream = StandInOutput;
            } else {
                // The finally block still runs, so listeners get the disconnected status.
                throw new IOException("VPN interface not established");
            }
            onStatusChanged(getString(R.string.vpn_connected_status), true);

            byte[] packet = new byte[MTU];
            // The interface is non-blocking, so read returns 0 when idle and the loop rechecks
            // IsRunning; a negative size means the stream ended.
            while (IsRunning) {
                int size = m_VpnInputStream.read(packet);
                if (size < 0) {
                    break;
                }
                if (size > 0) {
                    onIPPacketReceived(packet, size);
                } else {
                    // Keeps the idle loop from spinning; onDestroy's interrupt ends this sleep,
                    // and the InterruptedException closes the loop quietly as a normal stop.
                    Thread.sleep(20);
                }
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            writeLog("Fatal error: %s", e);
        } finally {
            // Cleared before clean-up so anything reading the flag sees the VPN as down, whether
            // the loop ended by stop, error or end of stream.
            IsRunning = false;
            dispose();
            onStatusChanged(getString(R.string.vpn_disconnected_status), false);
            stopSelf();
        }
    }

    private ParcelFileDescriptor establishVPN() {
        Builder builder = new Builder();
        // One /32 address and a default IPv4 route, so every IPv4 packet of the routed apps enters
        // the interface.
        builder.setMtu(MTU);
        builder.addAddress(VPN_ADDRESS, 32);
        builder.addRoute("0.0.0.0", 0);
        // Empty on releases before M or after a failure; the builder then gets no DNS server.
        for (InetAddress dns : systemDnsServers()) {
            builder.addDnsServer(dns);
        }
        if (AppProxyManager.isLollipopOrAbove) {
            try {
                // Non-blocking reads are what let the run loop get 0 and check IsRunning instead
                // of waiting in read.
                builder.setBlocking(false);
                // With no chosen apps nothing is allowed by name, which routes every app; once any
                // app is allowed, only allowed apps use the VPN.
                if (AppProxyManager.Instance != null && AppProxyManager.Instance.proxyAppInfo.size() != 0) {
                    // This app's own proxy server answers through the interface too.
                    builder.addAllowedApplication(getPackageName());
                    for (AppInfo app : AppProxyManager.Instance.proxyAppInfo) {
                        try {
                            // A package that is not installed makes this throw; it is logged and
                            // the rest are still added.
                            builder.addAllowedApplication(app.getPkgName());
                        } catch (Exception e) {
                            writeLog("Proxy app %s: %s", app.getPkgName(), e);
                        }
                    }
                }
            } catch (Exception e) {
                writeLog("VPN builder: %s", e);
            }
        }
        builder.setSession(ProxyUrl.substring(0, ProxyUrl.indexOf("://")) + "://" + ProxyUrl.substring(ProxyUrl.lastIndexOf('@') + 1));
        try {
            // A null result, like a caught exception, makes run fail with "VPN interface not
            // established" unless StandInInput is set.
            return builder.establish();
        } catch (Exception e) {
            writeLog("establish: %s", e);
            return null;
        }
    }

    /**
     * The DNS servers of the network in use, so the apps keep asking them (through the VPN).
     */
    private List<InetAddress> systemDnsServers() {
        List<InetAddress> servers = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm.getActiveNetwork();
                LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
                if (properties != null) {
                    for (InetAddress address : properties.getDnsServers()) {
                        // Only 4-byte IPv4 servers are kept, since the interface has only an IPv4
                        // address and route.
                        if (address.getAddress().length == 4) {
                            servers.add(address);
                        }
                    }
                }
            }
        } catch (Exception e) {
            writeLog("DNS servers: %s", e);
        }
        return servers;
    }

    private void onIPPacketReceived(byte[] packet, int size) throws IOException {
        // The high nibble is the version; even after sign extension 0x45 >> 4 is 4, while IPv6
        // gives 6, so anything but IPv4 is dropped.
        if ((packet[0] >> 4) != 4) {
            return;
        }
        // Header length in 32-bit words: 0x45 gives 5 * 4 = 20 bytes, the offset of the TCP or UDP
        // header.
        int ihl = (packet[0] & 0x0F) * 4;
        // Capped at the bytes read, so a larger length field cannot make the checksums or the
        // write run past the packet.
        int totalLength = Math.min(readShort(packet, 2), size);
        int srcIP = readInt(packet, 12);
        int dstIP = readInt(packet, 16);
        if (packet[9] == PROTOCOL_TCP) {
            int srcPort = readShort(packet, ihl);
            int dstPort = readShort(packet, ihl + 2);
            // Only packets from the VPN address are rewritten; any other TCP packet is dropped.
            if (srcIP != m_LocalIP) {
                return;
            }
            if (srcPort == m_TcpProxyServer.Port) {
                // The proxy server answering: back to the app, as if from its target.
                NatSessionManager.NatSession session = NatSessionManager.getSession(dstPort);
                // A reply for a port without a session, such as one left over after
                // clearAllSessions, is dropped.
                if (session == null) {
                    return;
                }
                writeInt(packet, 12, session.RemoteIP);
                writeShort(packet, ihl, session.RemotePort);
                writeInt(packet, 16, m_LocalIP);
            } else {
                // The app's packet: to the proxy server, coming from the app's target.
                NatSessionManager.NatSession session = NatSessionManager.getSession(srcPort);
                // A session is (re)made when the port is unknown or now talks to a different
                // target, so a reused port gets its new target.
                if (session == null || session.RemoteIP != dstIP || session.RemotePort != dstPort) {
                    NatSessionManager.createSession(srcPort, dstIP, dstPort);
                }
                // The app's source port is kept, which lets TcpProxyServer.onAccepted find this
                // session from the accepted socket's remote port.
                writeInt(packet, 12, dstIP);
                writeInt(packet, 16, m_LocalIP);
                writeShort(packet, ihl + 2, m_TcpProxyServer.Port);
            }
            // Addresses and ports changed, so both the IP header checksum and the TCP checksum,
            // whose pseudo-header covers the addresses, are recomputed.
            computeChecksums(packet, ihl, totalLength);
            writePacket(packet, 0, totalLength);
        } else if (packet[9] == PROTOCOL_UDP && readShort(packet, ihl + 2) == 53) {
            int srcPort = readShort(packet, ihl);
            // The UDP header takes 8 bytes, so totalLength 60 and ihl 20 give a 32-byte query; it
            // is copied because the next read reuses the packet buffer.
            byte[] query = new byte[totalLength - ihl - 8];
            System.arraycopy(packet, ihl + 8, query, 0, query.length);
            // Resolved on the pool so the read loop never waits on the network; UDP to other ports
            // is dropped.
            m_DnsExecutor.execute(() -> resolve(query, dstIP, srcPort));
        }
    }

    /**
     * Asks the DNS server the app asked, through a socket that bypasses the VPN, and gives the
     * app the answer as a UDP packet from that server.
     */
    private void resolve(byte[] query, int dnsIP, int appPort) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // protect keeps this socket's traffic off the VPN; without it the query would enter
            // the interface and come back here.
            protect(socket);
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(ipToString(dnsIP)), 53));
            byte[] answer = new byte[4096];
            DatagramPacket reply = new DatagramPacket(answer, answer.length);
            socket.receive(reply);
            // 20-byte IPv4 header plus 8-byte UDP header: a 100-byte answer gives a 128-byte
            // packet with a UDP length of 108.
            int length = 28 + reply.getLength();
            byte[] packet = new byte[length];
            // 0x45 is IPv4 with a 20-byte header and the TTL is 64; the packet goes from the
            // server's address and port 53 to the app's port, mirroring the query.
            packet[0] = 0x45;
            writeShort(packet, 2, length);
            packet[8] = 64;
            packet[9] = PROTOCOL_UDP;
            writeInt(packet, 12, dnsIP);
            writeInt(packet, 16, m_LocalIP);
            writeShort(packet, 20, 53);
            writeShort(packet, 22, appPort);
            writeShort(packet, 24, 8 + reply.getLength());
            System.arraycopy(answer, 0, packet, 28, reply.getLength());
            // Summed over the 20 header bytes while the checksum field is still zero; the UDP
            // checksum stays 0, which in IPv4 means none is given.
            writeShort(packet, 10, checksum(0, packet, 0, 20));
            writePacket(packet, 0, length);
        } catch (Exception e) {
            writeLog("DNS: %s", e);
        }
    }

    /**
     * Synchronized because the read loop and the DNS threads share this stream and each packet
     * must go out whole; failures are logged, not thrown.
     */
    private synchronized void writePacket(byte[] packet, int offset, int length) {
        try {
            m_VpnOutputStream.write(packet, offset, length);
        } catch (Exception e) {
            writeLog("VPN write: %s", e);
        }
    }

    private static void computeChecksums(byte[] packet, int ihl, int totalLength) {
        // The field must be zero while it is summed, so the stale value is cleared first.
        writeShort(packet, 10, 0);
        writeShort(packet, 10, checksum(0, packet, 0, ihl));
        int tcpLength = totalLength - ihl;
        writeShort(packet, ihl + 16, 0);
        // Pseudo-header: both addresses (bytes 12 to 19), protocol 6 and the TCP length, added
        // before the segment itself.
        long sum = checksumAdd(0, packet, 12, 8) + PROTOCOL_TCP + tcpLength;
        writeShort(packet, ihl + 16, checksum(sum, packet, ihl, tcpLength));
    }

    /**
     * Adds big-endian 16-bit words; an odd last byte counts as a high byte with a zero low byte.
     */
    private static long checksumAdd(long sum, byte[] data, int offset, int length) {
        for (int i = 0; i < length; i += 2) {
            int high = data[offset + i] & 0xFF;
            int low = i + 1 < length ? data[offset + i + 1] & 0xFF : 0;
            sum += (high << 8) | low;
        }
        return sum;
    }

    /**
     * Folds carries into the low 16 bits, then takes the one's complement: a sum of 0x1FFFE folds
     * to 0xFFFF and gives 0.
     */
    private static int checksum(long sum, byte[] data, int offset, int length) {
        sum = checksumAdd(sum, data, offset, length);
        while ((sum >> 16) != 0) {
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        return (int) (~sum & 0xFFFF);
    }

    static int readShort(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    static int readInt(byte[] data, int offset) {
        return (readShort(data, offset) << 16) | readShort(data, offset + 2);
    }

    static void writeInt(byte[] data, int offset, int value) {
        // >>> keeps the sign bit of a negative address from spreading into the high short.
        writeShort(data, offset, value >>> 16);
        writeShort(data, offset + 2, value & 0xFFFF);
    }

    public static int ipToInt(String ip) {
        String[] parts = ip.split("\\.");
        return (Integer.parseInt(parts[0]) << 24) | (Integer.parseInt(parts[1]) << 16)
                | (Integer.parseInt(parts[2]) << 8) | Integer.parseInt(parts[3]);
    }

    public static String ipToString(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /**
     * Each step checks for null, so a run that failed early still ends here. The order is: stop
     * the proxy server, stop the DNS pool and interrupt its running tasks, close the interface,
     * then drop all NAT sessions so the next run starts empty.
     */
    private synchronized void dispose() {
        if (m_TcpProxyServer != null) {
            m_TcpProxyServer.stop();
            m_TcpProxyServer = null;
        }
        if (m_DnsExecutor != null) {
            m_DnsExecutor.shutdownNow();
            m_DnsExecutor = null;
        }
        try {
            if (m_VpnInterface != null) {
                m_VpnInterface.close();
            }
        } catch (Exception ignored) {
        }
        m_VpnInterface = null;
        m_VpnInputStream = null;
        m_VpnOutputStream = null;
        NatSessionManager.clearAllSessions();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag and interrupting the VPN thread leaves the clean-up to run's finally
        // block on that thread.
        IsRunning = false;
        if (m_VpnThread != null) {
            m_VpnThread.interrupt();
        }
        // Only cleared while it still points at this service, so a newer instance is kept.
        if (Instance == this) {
            Instance = null;
        }
        super.onDestroy();
    }
}
