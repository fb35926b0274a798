package com.dd.antss.tcpudp.tunnel.shadowsocks;

/**
 * One direction pair of a line's stream cipher. encrypt puts the IV in front of its first output;
 * decrypt takes the IV from the front of the first input. Both keep their state between calls.
 */
public interface ICrypt {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
