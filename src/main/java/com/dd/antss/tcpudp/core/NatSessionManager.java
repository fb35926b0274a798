package com.dd.antss.tcpudp.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * TCP connections redirected to the local proxy server, by the app's source port.
 */
public class NatSessionManager {

    public static class NatSession {
        /** The target the app connected to. */
        public int RemoteIP;
        public int RemotePort;
    }

    private static final ConcurrentHashMap<Integer, NatSession> Sessions = new ConcurrentHashMap<>();

    public static NatSession getSession(int portKey) {
        return Sessions.get(portKey);
    }

    public static NatSession createSession(int portKey, int remoteIP, int remotePort) {
        NatSession session = new NatSession();
        session.RemoteIP = remoteIP;
        session.RemotePort = remotePort;
        Sessions.put(portKey, session);
        return session;
    }

    public static void clearAllSessions() {
        Sessions.clear();
    }
}
