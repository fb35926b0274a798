package com.dd.antss.tcpudp.tunnel;

import com.dd.antss.tcpudp.core.LocalVpnService;

import app.util.SslUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

/**
 * One side of a relayed connection on the TCP proxy server's selector: the app's connection
 * (RawTunnel) or the line (a subclass per scheme). Bytes read on one side go through this side's
 * afterReceived and the brother's beforeSend, then out on the brother. When the brother cannot
 * take them all, reading stops until the brother has sent the rest. With useTls the line
 * connection is TLS (the line's certificate is checked against the system trust store).
 */
public abstract class Tunnel {

    /** Reads stop here, so the buffer still has room when a cipher puts its IV in front. */
    private static final int READ_LIMIT = 16 * 1024;
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);

    protected InetSocketAddress m_DestAddress;
    private final SocketChannel m_InnerChannel;
    private final Selector m_Selector;
    private final InetSocketAddress m_ServerEP;
    private final boolean m_UseTls;
    private final ByteBuffer m_Buffer = ByteBuffer.allocate(BUFFER_SIZE);
    private Tunnel m_BrotherTunnel;
    private ByteBuffer m_SendRemainBuffer;
    private boolean m_Receiving;
    private boolean m_CloseAfterSend;
    private boolean m_Disposed;
    private SSLEngine m_SslEngine;
    private ByteBuffer m_NetIn;
    private boolean m_Handshaking;
    private boolean m_HandshakeRead;

    /**
     * The app's side: a connection the TCP proxy server accepted.
     */
    public Tunnel(SocketChannel innerChannel, Selector selector) throws IOException {
        m_InnerChannel = innerChannel;
        m_InnerChannel.configureBlocking(false);
        m_Selector = selector;
        m_ServerEP = null;
        m_UseTls = false;
    }

    /**
     * The line's side: connects to serverAddress when connect is called.
     */
    public Tunnel(InetSocketAddress serverAddress, Selector selector, boolean useTls) throws IOException {
        m_InnerChannel = SocketChannel.open();
        m_InnerChannel.configureBlocking(false);
        m_Selector = selector;
        m_ServerEP = serverAddress;
        m_UseTls = useTls;
    }

    protected abstract void onConnected(ByteBuffer buffer) throws Exception;

    protected abstract boolean isTunnelEstablished();

    protected abstract void beforeSend(ByteBuffer buffer) throws Exception;

    protected abstract void afterReceived(ByteBuffer buffer) throws Exception;

    protected abstract void onDispose();

    public void setBrotherTunnel(Tunnel brotherTunnel) {
        m_BrotherTunnel = brotherTunnel;
    }

    /**
     * Connects to the line; destAddress is the target the line is asked to reach.
     */
    public void connect(InetSocketAddress destAddress) throws IOException {
        LocalVpnService service = LocalVpnService.Instance;
        if (service != null && !service.protect(m_InnerChannel.socket())) {
            throw new IOException("VPN protect socket failed.");
        }
        m_DestAddress = destAddress;
        m_InnerChannel.register(m_Selector, SelectionKey.OP_CONNECT, this);
        if (m_InnerChannel.connect(m_ServerEP)) {
            onConnectable();
        }
    }

    private static SSLContext s_TlsContext;

    /**
     * One TLS context for all tunnels: the trust store is read once, not per connection.
     */
    private static synchronized SSLContext tlsContext() throws GeneralSecurityException {
        if (s_TlsContext == null) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, SslUtils.createTrustManagers(), null);
            s_TlsContext = context;
        }
        return s_TlsContext;
    }

    public void onConnectable() {
        try {
            if (!m_InnerChannel.finishConnect()) {
                return;
            }
            updateInterest();
            if (m_UseTls) {
                m_SslEngine = tlsContext().createSSLEngine(m_ServerEP.getHostString(), m_ServerEP.getPort());
                m_SslEngine.setUseClientMode(true);
                m_NetIn = ByteBuffer.allocate(m_SslEngine.getSession().getPacketBufferSize() * 2);
                m_Handshaking = true;
                m_SslEngine.beginHandshake();
                doHandshake();
            } else {
                onConnected(m_Buffer);
            }
        } catch (Exception e) {
            dispose();
        }
    }

    public void onReadable() {
        try {
            if (m_Handshaking) {
                doHandshake();
                return;
            }
            while (m_Receiving && !m_Disposed) {
                ByteBuffer buffer = m_Buffer;
                buffer.clear();
                int n = m_UseTls ? readTls(buffer) : readPlain(buffer);
                if (n < 0) {
                    dispose();
                    return;
                }
                if (n == 0) {
                    return;
                }
                buffer.flip();
                afterReceived(buffer);
                if (isTunnelEstablished() && buffer.hasRemaining()) {
                    m_BrotherTunnel.beforeSend(buffer);
                    if (!m_BrotherTunnel.write(buffer, true)) {
                        m_Receiving = false;
                        updateInterest();
                        return;
                    }
                }
                if (!m_UseTls) {
                    return;
                }
            }
        } catch (Exception e) {
            dispose();
        }
    }

    public void onWritable() {
        try {
            ByteBuffer pending = m_SendRemainBuffer;
            while (pending.hasRemaining()) {
                if (m_InnerChannel.write(pending) == 0) {
                    return;
                }
            }
            m_SendRemainBuffer = null;
            if (m_CloseAfterSend) {
                disposeInternal(false);
                return;
            }
            updateInterest();
            if (m_Handshaking) {
                doHandshake();
            } else if (isTunnelEstablished() && m_BrotherTunnel != null) {
                m_BrotherTunnel.resumeReceive();
            }
        } catch (Exception e) {
            dispose();
        }
    }

    /**
     * Sends buffer; what the socket does not take now is kept (copied when copyRemainData, since
     * the caller reuses its buffer) and sent when the socket is writable again.
     *
     * @return true when everything went out now
     */
    protected boolean write(ByteBuffer buffer, boolean copyRemainData) throws IOException {
        ByteBuffer out = m_UseTls ? wrap(buffer) : buffer;
        if (m_SendRemainBuffer == null) {
            while (out.hasRemaining()) {
                if (m_InnerChannel.write(out) == 0) {
                    break;
                }
            }
            if (!out.hasRemaining()) {
                return true;
            }
            if (copyRemainData || out == buffer) {
                m_SendRemainBuffer = ByteBuffer.allocate(out.remaining());
                m_SendRemainBuffer.put(out);
                m_SendRemainBuffer.flip();
            } else {
                m_SendRemainBuffer = out;
            }
        } else {
            ByteBuffer joined = ByteBuffer.allocate(m_SendRemainBuffer.remaining() + out.remaining());
            joined.put(m_SendRemainBuffer);
            joined.put(out);
            joined.flip();
            m_SendRemainBuffer = joined;
        }
        updateInterest();
        return false;
    }

    /**
     * Both sides start reading.
     */
    protected void onTunnelEstablished() throws IOException {
        beginReceive();
        m_BrotherTunnel.beginReceive();
    }

    protected void beginReceive() throws IOException {
        if (m_Disposed) {
            return;
        }
        m_Receiving = true;
        updateInterest();
    }

    /**
     * Called by the brother once it has sent what this side handed it.
     */
    private void resumeReceive() throws IOException {
        if (m_Disposed || m_CloseAfterSend) {
            return;
        }
        beginReceive();
        // Whole TLS records already read but not yet taken wake no selector: take them now.
        if (m_UseTls && m_NetIn.position() > 0) {
            onReadable();
        }
    }

    private int readPlain(ByteBuffer buffer) throws IOException {
        buffer.limit(READ_LIMIT);
        return m_InnerChannel.read(buffer);
    }

    private int readTls(ByteBuffer dst) throws IOException {
        int n = m_InnerChannel.read(m_NetIn);
        m_NetIn.flip();
        int produced = 0;
        boolean closed = false;
        int room = m_SslEngine.getSession().getApplicationBufferSize();
        while (m_NetIn.hasRemaining() && dst.remaining() >= room && dst.position() < READ_LIMIT) {
            SSLEngineResult result = m_SslEngine.unwrap(m_NetIn, dst);
            runDelegatedTasks();
            produced += result.bytesProduced();
            if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
                closed = true;
                break;
            }
            if (result.getStatus() != SSLEngineResult.Status.OK) {
                break;
            }
        }
        m_NetIn.compact();
        if (produced > 0) {
            return produced;
        }
        return n < 0 || closed ? -1 : 0;
    }

    private ByteBuffer wrap(ByteBuffer src) throws IOException {
        int records = src.remaining() / 16384 + 2;
        ByteBuffer out = ByteBuffer.allocate(m_SslEngine.getSession().getPacketBufferSize() * records);
        do {
            SSLEngineResult result = m_SslEngine.wrap(src, out);
            runDelegatedTasks();
            if (result.getStatus() != SSLEngineResult.Status.OK) {
                throw new IOException("TLS wrap: " + result.getStatus());
            }
        } while (src.hasRemaining());
        out.flip();
        return out;
    }

    private void doHandshake() throws Exception {
        while (m_Handshaking) {
            switch (m_SslEngine.getHandshakeStatus()) {
                case NEED_TASK:
                    runDelegatedTasks();
                    break;
                case NEED_WRAP:
                    if (m_SendRemainBuffer != null || !write(EMPTY, false)) {
                        return;
                    }
                    break;
                case NEED_UNWRAP:
                    int n = m_InnerChannel.read(m_NetIn);
                    m_NetIn.flip();
                    m_Buffer.clear();
                    SSLEngineResult result = m_SslEngine.unwrap(m_NetIn, m_Buffer);
                    m_NetIn.compact();
                    if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
                        if (n < 0) {
                            throw new EOFException("TLS handshake");
                        }
                        m_HandshakeRead = true;
                        updateInterest();
                        return;
                    }
                    if (result.getStatus() != SSLEngineResult.Status.OK) {
                        throw new IOException("TLS handshake: " + result.getStatus());
                    }
                    break;
                default:
                    m_Handshaking = false;
                    m_HandshakeRead = false;
                    updateInterest();
                    onConnected(m_Buffer);
                    return;
            }
        }
    }

    private void runDelegatedTasks() {
        Runnable task;
        while ((task = m_SslEngine.getDelegatedTask()) != null) {
            task.run();
        }
    }

    private void updateInterest() throws IOException {
        if (m_Disposed) {
            return;
        }
        SelectionKey key = m_InnerChannel.keyFor(m_Selector);
        if (key == null) {
            key = m_InnerChannel.register(m_Selector, 0, this);
        }
        int ops = 0;
        if (m_Receiving || m_HandshakeRead) {
            ops |= SelectionKey.OP_READ;
        }
        if (m_SendRemainBuffer != null) {
            ops |= SelectionKey.OP_WRITE;
        }
        key.interestOps(ops);
    }

    /**
     * Closes this side; the brother closes once it has sent what it still holds.
     */
    public void dispose() {
        disposeInternal(true);
    }

    private void disposeInternal(boolean closeBrother) {
        if (m_Disposed) {
            return;
        }
        m_Disposed = true;
        try {
            m_InnerChannel.close();
        } catch (Exception ignored) {
        }
        onDispose();
        Tunnel brother = m_BrotherTunnel;
        if (closeBrother && brother != null) {
            if (brother.m_SendRemainBuffer == null) {
                brother.disposeInternal(false);
            } else {
                brother.m_CloseAfterSend = true;
                brother.m_Receiving = false;
                try {
                    brother.updateInterest();
                } catch (Exception e) {
                    brother.disposeInternal(false);
                }
            }
        }
    }
}
