/*
 * Accepts the TCP connections LocalVpnService redirects to it and joins each to an outgoing tunnel
 * built from the Config, all on one selector thread. The NAT session recorded for the app's source
 * port gives the target the tunnel connects to. Readiness events go to the Tunnel attached to each
 * key. stop only signals the thread, which disposes the tunnels and closes the channels itself.
 */
package com.dd.antss.tcpudp.core;

import com.dd.antss.tcpudp.tunnel.Config;
import com.dd.antss.tcpudp.tunnel.RawTunnel;
import com.dd.antss.tcpudp.tunnel.Tunnel;
import com.dd.antss.tcpudp.tunnel.TunnelFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * The local TCP server that redirected app connections arrive at. Each accepted connection is
 * paired with a tunnel to the line, which is asked for the target the NAT session recorded.
 */
public class TcpProxyServer implements Runnable {

    /**
     * Volatile: stop sets it from another thread while the selector loop reads it.
     */
    public volatile boolean Stopped;
    /**
     * Read after binding, so port 0 yields the port the system chose.
     */
    public int Port;

    private final Config m_Config;
    private final Selector m_Selector;
    private final ServerSocketChannel m_ServerSocketChannel;
    private Thread m_ServerThread;

    public TcpProxyServer(int port, Config config) throws IOException {
        m_Config = config;
        m_Selector = Selector.open();
        m_ServerSocketChannel = ServerSocketChannel.open();
        // Non-blocking mode is required before registering with a selector.
        m_ServerSocketChannel.configureBlocking(false);
        m_ServerSocketChannel.socket().bind(new InetSocketAddress(port));
        m_ServerSocketChannel.register(m_Selector, SelectionKey.OP_ACCEPT);
        Port = m_ServerSocketChannel.socket().getLocalPort();
    }

    public void start() {
        m_ServerThread = new Thread(this, "TcpProxyServerThread");
        m_ServerThread.start();
    }

    public void stop() {
        Stopped = true;
        // Makes a blocked select return so the loop sees Stopped.
        m_Selector.wakeup();
    }

    @Override
    public void run() {
        try {
            while (!Stopped) {
                m_Selector.select();
                Iterator<SelectionKey> keys = m_Selector.selectedKeys().iterator();
                while (keys.hasNext()) {
                    SelectionKey key = keys.next();
                    // Removed from the selected set so the key is not handled again on the next
                    // pass.
                    keys.remove();
                    if (!key.isValid()) {
                        continue;
                    }
                    if (key.isAcceptable()) {
                        onAccepted();
                        continue;
                    }
                    // Every key other than the server's is expected to carry its Tunnel as
                    // attachment.
                    Tunnel tunnel = (Tunnel) key.attachment();
                    if (key.isConnectable()) {
                        tunnel.onConnectable();
                        // A key that has just finished connecting skips the read and write steps
                        // this pass.
                        continue;
                    }
                    // Validity is checked before each step because the previous step may have
                    // cancelled the key, and querying a cancelled key throws.
                    if (key.isValid() && key.isReadable()) {
                        tunnel.onReadable();
                    }
                    if (key.isValid() && key.isWritable()) {
                        tunnel.onWritable();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the server thread however the loop ends, so every tunnel still registered is
            // disposed before the selector closes.
            for (SelectionKey key : m_Selector.keys()) {
                if (key.attachment() instanceof Tunnel) {
                    ((Tunnel) key.attachment()).dispose();
                }
            }
            try {
                m_ServerSocketChannel.close();
                m_Selector.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void onAccepted() {
        SocketChannel localChannel = null;
        Tunnel localTunnel = null;
        try {
            localChannel = m_ServerSocketChannel.accept();
            // In non-blocking mode accept returns null when no connection is pending.
            if (localChannel == null) {
                return;
            }
            localTunnel = new RawTunnel(localChannel, m_Selector);
            // The accepted socket's remote port is the app's original source port, which the
            // packet rewriting keeps, so it finds the session.
            NatSessionManager.NatSession session = NatSessionManager.getSession(localChannel.socket().getPort());
            if (session == null) {
                throw new IOException("no NAT session for port " + localChannel.socket().getPort());
            }
            // Left unresolved, so no DNS lookup happens here; the host is already a numeric
            // address.
            InetSocketAddress destAddress = InetSocketAddress.createUnresolved(
                    LocalVpnService.ipToString(session.RemoteIP), session.RemotePort);
            Tunnel remoteTunnel = TunnelFactory.createTunnelByConfig(m_Config, m_Selector);
            // Both links are set before connect is called, so the pair is complete before any
            // event for the remote side arrives.
            remoteTunnel.setBrotherTunnel(localTunnel);
            localTunnel.setBrotherTunnel(remoteTunnel);
            remoteTunnel.connect(destAddress);
        } catch (Exception e) {
            LocalVpnService.writeLog("TcpProxyServer onAccepted: " + e);
            // When the local tunnel exists its dispose deals with the local side; otherwise the
            // bare channel is closed here.
            if (localTunnel != null) {
                localTunnel.dispose();
            } else if (localChannel != null) {
                try {
                    localChannel.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
