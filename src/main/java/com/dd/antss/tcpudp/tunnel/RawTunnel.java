package com.dd.antss.tcpudp.tunnel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * The app's side of a relayed connection: bytes pass unchanged.
 */
public class RawTunnel extends Tunnel {

    public RawTunnel(SocketChannel innerChannel, Selector selector) throws IOException {
        super(innerChannel, selector);
    }

    @Override
    protected void onConnected(ByteBuffer buffer) throws Exception {
        onTunnelEstablished();
    }

    @Override
    protected boolean isTunnelEstablished() {
        return true;
    }

    @Override
    protected void beforeSend(ByteBuffer buffer) {
    }

    @Override
    protected void afterReceived(ByteBuffer buffer) {
    }

    @Override
    protected void onDispose() {
    }
}
