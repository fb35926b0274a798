package com.dd.antss.tcpudp.tunnel.websockets;

import com.dd.antss.tcpudp.tunnel.Config;

/**
 * A wss:// line.
 */
public class WebsocketsTlsConfig extends Config {

    public static WebsocketsTlsConfig parse(String proxyUrl) {
        return parse(proxyUrl, new WebsocketsTlsConfig());
    }
}
