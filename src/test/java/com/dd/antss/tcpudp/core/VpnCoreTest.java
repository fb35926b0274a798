/*
 * Tests the proxy lines and the VPN core against a LineServer and a loopback echo server, both
 * started once per class. relay() puts a TcpProxyServer between a plain socket and the echo server
 * by registering a NAT session under the socket's local port, so the bytes return only after a
 * full trip through the chosen line. Other tests run ProxyPinger against a listening and a closed
 * port, and drive LocalVpnService through the static StandInInput and StandInOutput packet
 * streams, checking the rewritten addresses, ports and checksums. Static fields on LocalVpnService
 * are shared between tests, so the service test resets them in its finally block.
 */
package com.dd.antss.tcpudp.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.tnaant.R;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.tcpudp.tunnel.TunnelFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import app.ping.ProxyPinger;
import stubs.line.LineServer;
import testsupport.Backend;

/**
 * The lines and the VPN core: bytes through the local relay and the line stand-in to a target
 * on this machine (ss, ws, wss), a line's ping, and the service's packet side and status.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VpnCoreTest {
    private static LineServer line;
    private static ServerSocket echo;

    @BeforeClass
    public static void startServers() throws Exception {
        // The cipher and password given here must match the ones in the URLs the tests build;
        // wrongPassword_fails changes only the password.
        line = new LineServer(0, 0, 0, "aes-256-cfb", "antss-line", null);
        // The wss line's certificate is checked against the trust store, which then holds it.
        System.setProperty("javax.net.ssl.trustStore", line.trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", LineServer.STORE_PASSWORD);
        // The socket is bound to loopback with a backlog of 50, and its port is the target every
        // relayed session names.
        echo = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        // The accept loop hands each connection to its own thread, where transferTo copies input
        // back to output until the client closes.
        new Thread(() -> {
            while (true) {
                try {
                    Socket s = echo.accept();
                    new Thread(() -> {
                        try (Socket c = s) {
                            c.getInputStream().transferTo(c.getOutputStream());
                        } catch (IOException ignored) {
                        }
                    }).start();
                } catch (IOException e) {
                    // accept throws once stopServers closes the socket, and that ends the loop.
                    return;
                }
            }
        }).start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // Clearing the trust store properties keeps later test classes in the same JVM from
        // inheriting this class's store.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        line.stop();
        echo.close();
    }

    /** Sends bytes as an app would, redirected to the relay for the echo target; returns what came back. */
    private static byte[] relay(String url, byte[] sent) throws Exception {
        LocalVpnService.aff = "1001";
        TcpProxyServer relay = new TcpProxyServer(0, TunnelFactory.parseProxyUrl(url));
        relay.start();
        try (Socket app = new Socket()) {
            // Binding first fixes the local port before connecting. The NAT session is registered
            // under that port before the relay sees the connection, and it is the only place that
            // holds the echo server's port.
            app.bind(new InetSocketAddress("127.0.0.1", 0));
            NatSessionManager.createSession(app.getLocalPort(), LocalVpnService.ipToInt("127.0.0.1"), echo.getLocalPort());
            app.connect(new InetSocketAddress("127.0.0.1", relay.Port));
            // The 10-second read timeout turns a stalled relay into a SocketTimeoutException
            // instead of a hang, which wrongPassword_fails tells apart from other errors.
            app.setSoTimeout(10000);
            app.getOutputStream().write(sent);
            byte[] back = new byte[sent.length];
            // readFully blocks until every sent byte has come back, or throws EOFException if the
            // connection closes first.
            new DataInputStream(app.getInputStream()).readFully(back);
            return back;
        } finally {
            // The relay is stopped on both success and failure, so each call starts a fresh one on
            // a new port.
            relay.stop();
        }
    }

    private static void assertRelays(String scheme, int port) throws Exception {
        byte[] sent = new byte[50000];
        // 50000 bytes seeded by the port give each scheme its own repeatable data.
        new Random(port).nextBytes(sent);
        assertArrayEquals(sent, relay(scheme + "://aes-256-cfb:antss-line@127.0.0.1:" + port, sent));
    }

    @Test
    public void ssLine_relaysBytes() throws Exception {
        assertRelays("ss", line.ssPort);
    }

    @Test
    public void wsLine_relaysBytes() throws Exception {
        assertRelays("ws", line.wsPort);
    }

    @Test
    public void wssLine_relaysBytes() throws Exception {
        assertRelays("wss", line.wssPort);
    }

    @Test
    public void wrongPassword_fails() throws Exception {
        try {
            // With the wrong password the connection has to end in an IOException that is not a
            // timeout, so a hang until the 10-second limit also fails the test.
            relay("ws://aes-256-cfb:not-the-password@127.0.0.1:" + line.wsPort, new byte[300]);
            fail();
        } catch (IOException e) {
            assertFalse(e instanceof SocketTimeoutException);
        }
    }

    @Test
    public void pinger_delayForListeningLine_failureForClosedPort() throws Exception {
        List<String> heard = new ArrayList<>();
        ProxyPinger.PingListener listener = new ProxyPinger.PingListener() {
            @Override
            public void onPinged(ProxyBeanDown item, int position) {
                // Each success is recorded as "position:true" only when the delay lies in the
                // range from 0 up to, but not including, TIMEOUT_MS.
                heard.add(position + ":" + (item.delay >= 0 && item.delay < ProxyPinger.TIMEOUT_MS));
            }

            @Override
            public void onPingFailed(int position) {
                heard.add(position + ":failed");
            }
        };
        // This socket is closed at once to free a port on which connections are refused.
        ServerSocket closed = new ServerSocket(0);
        int closedPort = closed.getLocalPort();
        closed.close();
        ProxyBeanDown open = bean(line.ssPort), shut = bean(closedPort);
        new ProxyPinger(RuntimeEnvironment.getApplication(), open, 0, listener).start();
        new ProxyPinger(RuntimeEnvironment.getApplication(), shut, 1, listener).start();
        // The pingers report asynchronously, so the test polls until both callbacks have added
        // their entries.
        assertTrue(Backend.waitFor(() -> heard.size() == 2));
        assertTrue(heard.contains("0:true") && heard.contains("1:failed"));
        // A failed ping leaves the bean's delay at Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, shut.delay);
    }

    private static ProxyBeanDown bean(int port) {
        // Only ip and port are set, since those are all the pinger needs to reach the line.
        ProxyBeanDown bean = new ProxyBeanDown();
        bean.ip = "127.0.0.1";
        bean.port = String.valueOf(port);
        return bean;
    }

    /**
     * establish() gives no interface here, so the packet side is a stand-in stream: an app's TCP
     * packet goes to the local relay, the relay's answer back to the app as if from the target.
     */
    @Test
    public void service_natsPackets_connectedThenDisconnected() throws Exception {
        LinkedBlockingQueue<byte[]> in = new LinkedBlockingQueue<>(), out = new LinkedBlockingQueue<>();
        // Packets for the service are fed through this queue. Each read returns the next queued
        // packet, or 0 when none is waiting, and copies the whole packet, so a packet must fit in
        // len bytes.
        LocalVpnService.StandInInput = new InputStream() {
            @Override
            public int read() {
                return -1;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                byte[] packet = in.poll();
                if (packet == null) return 0;
                System.arraycopy(packet, 0, b, off, packet.length);
                return packet.length;
            }
        };
        // Each write becomes one packet in the out queue. The bytes are copied because the caller
        // may reuse its buffer.
        LocalVpnService.StandInOutput = new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                byte[] packet = new byte[len];
                System.arraycopy(b, off, packet, 0, len);
                out.add(packet);
            }
        };
        List<String> statuses = new ArrayList<>();
        LocalVpnService.onStatusChangedListener listener = new LocalVpnService.onStatusChangedListener() {
            @Override
            public void onStatusChanged(String status, Boolean isRunning) {
                // Appending the Boolean makes entries such as the connected text followed by
                // "true".
                statuses.add(status + isRunning);
            }

            @Override
            public void onLogReceived(String logString) {
            }
        };
        LocalVpnService.addOnStatusChangedListener(listener);
        try {
            // ProxyUrl must be set before the service starts, because the service reads it
            // statically.
            LocalVpnService.ProxyUrl = "ss://aes-256-cfb:antss-line@127.0.0.1:" + line.ssPort;
            Robolectric.buildService(LocalVpnService.class).create().startCommand(0, 1);
            assertTrue(Backend.waitFor(() -> statuses.size() == 1));
            assertEquals(text(R.string.vpn_connected_status) + true, statuses.get(0));

            int app = LocalVpnService.ipToInt("10.8.0.2"), target = LocalVpnService.ipToInt("127.0.0.1");
            in.add(tcpPacket(app, 40000, target, 80));
            // The SYN comes back rewritten toward the relay. The source IP becomes the target, the
            // destination becomes the app's address, the source port stays 40000, and the
            // destination port is the relay's port; these sit at offsets 12, 16, 20 and 22.
            byte[] toRelay = out.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(target, LocalVpnService.readInt(toRelay, 12));
            assertEquals(app, LocalVpnService.readInt(toRelay, 16));
            assertEquals(40000, LocalVpnService.readShort(toRelay, 20));
            int relayPort = LocalVpnService.readShort(toRelay, 22);
            assertChecksums(toRelay);

            // This mimics the relay's reply: it comes from the app address on the relay port and
            // goes to the target on port 40000.
            in.add(tcpPacket(app, relayPort, target, 40000));
            // The service maps the reply back through the session, so the app sees it coming from
            // the target on port 80 and addressed to port 40000.
            byte[] toApp = out.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(target, LocalVpnService.readInt(toApp, 12));
            assertEquals(80, LocalVpnService.readShort(toApp, 20));
            assertEquals(40000, LocalVpnService.readShort(toApp, 22));
            assertChecksums(toApp);

            // Clearing IsRunning makes the service shut down, and it then reports the disconnected
            // status with false.
            LocalVpnService.IsRunning = false;
            assertTrue(Backend.waitFor(() -> statuses.size() == 2));
            assertEquals(text(R.string.vpn_disconnected_status) + false, statuses.get(1));
        } finally {
            LocalVpnService.removeOnStatusChangedListener(listener);
            // Static state is reset even when an assertion fails, so the next test starts from a
            // stopped service with no streams.
            LocalVpnService.IsRunning = false;
            LocalVpnService.StandInInput = null;
            LocalVpnService.StandInOutput = null;
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A 40-byte IPv4 TCP SYN; checksums left 0. */
    private static byte[] tcpPacket(int srcIp, int srcPort, int dstIp, int dstPort) {
        byte[] packet = new byte[40];
        packet[0] = 0x45;
        LocalVpnService.writeShort(packet, 2, 40);
        packet[8] = 64;
        packet[9] = 6;
        LocalVpnService.writeInt(packet, 12, srcIp);
        LocalVpnService.writeInt(packet, 16, dstIp);
        LocalVpnService.writeShort(packet, 20, srcPort);
        LocalVpnService.writeShort(packet, 22, dstPort);
        packet[32] = 0x50;
        packet[33] = 0x02;
        return packet;
    }

    private static void assertChecksums(byte[] packet) {
        // The IP header checksum is correct when the ones'-complement sum of all ten header words,
        // including the checksum word itself, folds to 0xFFFF.
        assertEquals(0xFFFF, sum(packet, 0, 20, 0));
        // The TCP pseudo-header adds the two addresses at offset 12, protocol 6 and the TCP
        // length. That length is packet.length minus the 20-byte IP header, so 20 for these
        // packets.
        long pseudo = sum(packet, 12, 8, 0) + 6 + (packet.length - 20);
        assertEquals(0xFFFF, sum(packet, 20, packet.length - 20, pseudo));
    }

    private static int sum(byte[] packet, int off, int len, long s) {
        // The loop adds 16-bit words, so len is expected to be even; every length passed in here
        // is.
        for (int i = 0; i < len; i += 2) {
            s += LocalVpnService.readShort(packet, off + i);
        }
        while ((s >> 16) != 0) s = (s & 0xFFFF) + (s >> 16);
        return (int) s;
    }
}
