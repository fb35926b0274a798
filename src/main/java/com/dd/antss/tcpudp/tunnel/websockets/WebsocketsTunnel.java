/*
 * Tunnels traffic to a configured server behind a websocket upgrade request. onConnected sends the
 * upgrade request and then an encrypted target header with the destination host and port.
 * beforeSend and afterReceived then encrypt and decrypt every buffer in place with the same
 * ICrypt. The first received buffer has its HTTP response headers cut off before decryption, and
 * the target header is the first data that cipher encrypts.
 */
package com.dd.antss.tcpudp.tunnel.websockets;

import com.dd.antss.tcpudp.core.LocalVpnService;
import com.dd.antss.tcpudp.tunnel.Tunnel;
import com.dd.antss.tcpudp.tunnel.shadowsocks.CryptFactory;
import com.dd.antss.tcpudp.tunnel.shadowsocks.ICrypt;

import app.crypto.CryptoUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class WebsocketsTunnel extends Tunnel {

	public WebsocketsConfig m_Config;
	public boolean m_TunnelEstablished;
	public ICrypt m_Encryptor;


	/**
	 * Stays true until the first received buffer, whose upgrade response is dropped.
	 */
	public boolean m_AwaitingUpgradeResponse = true;


	/**
	 * The socket goes to the server address from the config, not to the destination, which is sent
	 * later inside the target header.
	 */
	public WebsocketsTunnel(WebsocketsConfig config, Selector selector) throws IOException {
		super(config.ServerAddress, selector, false);
		m_Config = config;
		m_Encryptor = CryptFactory.get(m_Config.EncryptMethod, m_Config.Password);
	}

	@Override
	public void onConnected(ByteBuffer buffer) throws IOException {

		String format = "GET %s HTTP/1.1\r\n" +
				"Host: %s\r\n" +
				"Upgrade: websocket\r\n" +
				"Connection: Upgrade\r\n" +
				"User-Agent: Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36\r\n" +
				"Sec-WebSocket-Version: 13\r\n" +
				"Sec-WebSocket-Key: %s\r\n" +
				"\r\n";
		// Always requests "/" with the server's host name as Host. The random Sec-WebSocket-Key is
		// never compared with the reply, because afterReceived drops the reply headers unread.
		String header = String.format(format, "/", m_Config.ServerAddress.getHostName(), CryptoUtil.randomBase64());
		buffer.clear();
		buffer.put(header.getBytes());
		buffer.flip();
		if (write(buffer, true)) {

			buffer.clear();

			// Target header: aff, address type 3 (domain), host length, host, port
			try {
				// A non-numeric aff throws before anything is written, so in that case the header
				// begins with the type byte 3.
				buffer.putInt(Integer.parseInt(LocalVpnService.aff));
			} catch (Exception e) {
				e.printStackTrace();
			}
			buffer.put((byte) 3);
			byte[] domainBytes = m_DestAddress.getHostName().getBytes();
			// A single signed byte holds the length, so lengths above 255 wrap: 300 is sent as 44,
			// while 20 is sent as 20.
			buffer.put((byte) domainBytes.length);
			buffer.put(domainBytes);
			// Two bytes carry the port; the cast keeps the bits, so 443 goes out as 01 BB and
			// 65535 as FF FF.
			buffer.putShort((short) m_DestAddress.getPort());
			buffer.flip();

			// The whole header, from 0 to limit, is encrypted at once, then put back into the same
			// buffer for the second write.
			byte[] bytes = new byte[buffer.limit()];
			buffer.get(bytes);
			buffer.clear();
			byte[] encrypt = m_Encryptor.encrypt(bytes);
			buffer.put(encrypt);
			buffer.flip();
			// Both outcomes mark the tunnel established; only a true result calls
			// onTunnelEstablished, and false leaves it to beginReceive.
			if (write(buffer, true)) {

				m_TunnelEstablished = true;
				this.onTunnelEstablished();
			} else {

				m_TunnelEstablished = true;
				this.beginReceive();
			}
		}
	}

	@Override
	public boolean isTunnelEstablished() {

		return m_TunnelEstablished;
	}

	@Override
	public void beforeSend(ByteBuffer buffer) {

		// The buffer must be flipped with position 0, because the array length is limit, not
		// remaining.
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


		// The first reply starts with the websocket upgrade response, which is dropped; what
		// follows its blank line is already the line's stream.
		if (m_AwaitingUpgradeResponse) {
			m_AwaitingUpgradeResponse = false;
			// Decoding as ISO-8859-1 keeps one char per byte, so end + 4 is the byte offset just
			// past the blank line. For example, a 129-byte reply with the blank line at 125 yields
			// no payload. A reply without a blank line is discarded whole.
			int end = new String(datas, StandardCharsets.ISO_8859_1).indexOf("\r\n\r\n");
			datas = end < 0 ? new byte[0] : Arrays.copyOfRange(datas, end + 4, datas.length);
		}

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
