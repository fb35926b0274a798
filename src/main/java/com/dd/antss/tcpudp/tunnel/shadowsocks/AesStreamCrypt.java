/*
 * Encrypts and decrypts one connection's byte stream with AES in CFB-128 or CTR mode, keeping
 * separate state for each direction. On its first call the encrypt side makes a random 16-byte IV
 * and puts it in front of that output. The decrypt side first collects the peer's 16-byte IV,
 * across as many calls as that takes, before any plaintext comes out. Each Direction creates its
 * Cipher lazily in init. In CFB mode it makes keystream one block at a time by running raw AES
 * over a feedback register. Both public methods are synchronized on the instance.
 */
package com.dd.antss.tcpudp.tunnel.shadowsocks;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CFB (128-bit feedback) or CTR mode as a byte stream, 16-byte IV. CFB is run here over the
 * AES block function because javax.crypto's CFB holds back partial blocks until more input comes.
 */
public class AesStreamCrypt implements ICrypt {

    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;
    private final boolean cfb;
    private final Direction encryptor = new Direction(true);
    private final Direction decryptor = new Direction(false);
    /** Start of the peer's IV while it arrives in pieces. */
    private byte[] pendingIv = new byte[0];

    public AesStreamCrypt(byte[] key, boolean cfb) {
        this.key = new SecretKeySpec(key, "AES");
        this.cfb = cfb;
    }

    @Override
    public synchronized byte[] encrypt(byte[] data) {
        // The IV is generated and sent only on the first call, so the peer can set up its
        // decryptor from the front of the stream.
        if (!encryptor.ready()) {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            encryptor.init(iv);
            byte[] body = encryptor.process(data, 0, data.length);
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        }
        return encryptor.process(data, 0, data.length);
    }

    @Override
    public synchronized byte[] decrypt(byte[] data) {
        if (decryptor.ready()) {
            return decryptor.process(data, 0, data.length);
        }
        // need is the number of IV bytes still missing. For example, after a 10-byte first read,
        // need is 6.
        int need = IV_LENGTH - pendingIv.length;
        // The chunk is too short to finish the IV, so it is buffered and an empty array is
        // returned. Callers must accept a zero-length result.
        if (data.length < need) {
            byte[] more = new byte[pendingIv.length + data.length];
            System.arraycopy(pendingIv, 0, more, 0, pendingIv.length);
            System.arraycopy(data, 0, more, pendingIv.length, data.length);
            pendingIv = more;
            return new byte[0];
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(pendingIv, 0, iv, 0, pendingIv.length);
        // Only the first need bytes complete the IV; the rest of this chunk is already cipher
        // text. For example, a 40-byte first read with nothing pending yields 24 bytes of
        // plaintext.
        System.arraycopy(data, 0, iv, pendingIv.length, need);
        decryptor.init(iv);
        return decryptor.process(data, need, data.length - need);
    }

    private class Direction {
        private final boolean encrypt;
        private Cipher cipher;
        /** CFB: the last cipher block and how much of it is used. */
        private byte[] register;
        private byte[] stream;
        private int used;

        Direction(boolean encrypt) {
            this.encrypt = encrypt;
        }

        boolean ready() {
            return cipher != null;
        }

        void init(byte[] iv) {
            try {
                // CFB uses AES encryption of the register as its block function in both
                // directions. used starts at IV_LENGTH so that the first process call fills stream
                // before reading it.
                if (cfb) {
                    cipher = Cipher.getInstance("AES/ECB/NoPadding");
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                    register = iv.clone();
                    stream = new byte[IV_LENGTH];
                    used = IV_LENGTH;
                } else {
                    // CTR decryption is the same keystream XOR as encryption, so ENCRYPT_MODE
                    // serves both directions.
                    cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] process(byte[] in, int offset, int length) {
            if (!cfb) {
                byte[] out = cipher.update(in, offset, length);
                // update can return null when it has no output; an empty array is returned
                // instead.
                return out == null ? new byte[0] : out;
            }
            byte[] out = new byte[length];
            try {
                for (int i = 0; i < length; i++) {
                    // A new keystream block is made only after all 16 bytes of the previous one
                    // are used. A chunk that ends mid-block therefore carries on in the next call.
                    if (used == IV_LENGTH) {
                        // stream becomes AES(register). The register's bytes are then overwritten
                        // one by one with cipher text, which becomes the input for the next block.
                        cipher.doFinal(register, 0, IV_LENGTH, stream, 0);
                        used = 0;
                    }
                    byte b = in[offset + i];
                    byte c = (byte) (b ^ stream[used]);
                    out[i] = c;
                    // The feedback is the cipher text, whichever way the data goes.
                    register[used] = encrypt ? c : b;
                    used++;
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            return out;
        }
    }
}
