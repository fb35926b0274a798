/*
 * Runs the Shadowsocks side of a Tunnel. On connect it sends the encrypted target address, then
 * encrypts each outgoing buffer and decrypts each incoming one. One ICrypt, built from the
 * config's method and password, holds the state for both directions.
 */
package com.dd.antss.tcpudp.tunnel.shadowsocks;

import com.dd.antss.tcpudp.tunnel.Tunnel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;

/**
 * An ss:// line: the encrypted stream starts with the target [type 3][len][host][port].
 */
public class ShadowsocksTunnel extends Tunnel {

    public ShadowsocksConfig m_Config;
    public boolean m_TunnelEstablished;
    public ICrypt m_Encryptor;

    public ShadowsocksTunnel(ShadowsocksConfig config, Selector selector) throws IOException {
        super(config.ServerAddress, selector, false);
        m_Config = config;
        m_Encryptor = CryptFactory.get(m_Config.EncryptMethod, m_Config.Password);
    }

    @Override
    public void onConnected(ByteBuffer buffer) throws IOException {
        buffer.clear();
        // Address type 3 is a domain name: one length byte, the host bytes, then the port as two
        // big-endian bytes, which is ByteBuffer's default order.
        buffer.put((byte) 3);
        byte[] domainBytes = m_DestAddress.getHostName().getBytes();
        buffer.put((byte) domainBytes.length);
        buffer.put(domainBytes);
        buffer.putShort((short) m_DestAddress.getPort());
        buffer.flip();
        // The header is copied out so that its encryption can replace it in the same buffer. Being
        // the first output, that encryption also carries the IV.
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        buffer.put(m_Encryptor.encrypt(bytes));
        buffer.flip();
        m_TunnelEstablished = true;
        // If write returns true, the tunnel is reported established; otherwise receiving starts.
        if (write(buffer, true)) {
            onTunnelEstablished();
        } else {
            beginReceive();
        }
    }

    @Override
    public boolean isTunnelEstablished() {
        return m_TunnelEstablished;
    }

    @Override
    public void beforeSend(ByteBuffer buffer) {
        // Assumes position is 0. Everything up to limit is read, and the result is written back
        // from the start.
        byte[] datas = new byte[buffer.limit()];
        buffer.get(datas);
        byte[] encrypt = m_Encryptor.encrypt(datas);
        buffer.clear();
        buffer.put(encrypt);
        buffer.flip();
    }

    @Override
    public void afterReceived(ByteBuffer buffer) {
        byte[] datas = new byte[buffer.limit()];
        buffer.get(datas);
        // Decryption can return fewer bytes than were received, even none, while the peer's IV is
        // still being collected.
        byte[] decrypt = m_Encryptor.decrypt(datas);
        buffer.clear();
        buffer.put(decrypt);
        buffer.flip();
    }

    @Override
    public void onDispose() {
        m_Config = null;
        m_Encryptor = null;
    }
}
