/*
 * Maps a method name such as aes-256-cfb to an AesStreamCrypt. The key size comes from the
 * aes-128-, aes-192- or aes-256- prefix and the mode from the -cfb or -ctr suffix. The key is
 * derived from the password by chained MD5.
 */
package com.dd.antss.tcpudp.tunnel.shadowsocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stream ciphers for the line methods aes-128/192/256-cfb and aes-128/192/256-ctr.
 */
public class CryptFactory {

    public static ICrypt get(String method, String password) {
        // Matching ignores case. A null method becomes empty and is then refused as unsupported.
        String m = method == null ? "" : method.toLowerCase();
        int keyLength;
        if (m.startsWith("aes-128-")) {
            keyLength = 16;
        } else if (m.startsWith("aes-192-")) {
            keyLength = 24;
        } else if (m.startsWith("aes-256-")) {
            keyLength = 32;
        } else {
            throw new IllegalArgumentException("unsupported method " + method);
        }
        boolean cfb = m.endsWith("-cfb");
        // A name with a valid prefix but any other suffix, such as aes-128-gcm, is refused here.
        if (!cfb && !m.endsWith("-ctr")) {
            throw new IllegalArgumentException("unsupported method " + method);
        }
        return new AesStreamCrypt(passwordToKey(password, keyLength), cfb);
    }

    /**
     * The key from the password: MD5 blocks chained (each over the previous block and the
     * password) until there are enough bytes.
     */
    public static byte[] passwordToKey(String password, int keyLength) {
        try {
            byte[] pw = password.getBytes(StandardCharsets.UTF_8);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] key = new byte[keyLength];
            byte[] prev = new byte[0];
            int filled = 0;
            // Each MD5 digest is 16 bytes. A 32-byte key takes two rounds, MD5(pw) and then
            // MD5(MD5(pw)+pw). A 24-byte key uses only the first 8 bytes of the second digest.
            while (filled < keyLength) {
                md5.reset();
                md5.update(prev);
                md5.update(pw);
                prev = md5.digest();
                int n = Math.min(prev.length, keyLength - filled);
                System.arraycopy(prev, 0, key, filled, n);
                filled += n;
            }
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
