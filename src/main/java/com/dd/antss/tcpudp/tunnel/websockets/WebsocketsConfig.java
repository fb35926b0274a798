package com.dd.antss.tcpudp.tunnel.websockets;

import com.dd.antss.tcpudp.tunnel.Config;

/**
 * A ws:// line.
 */
public class WebsocketsConfig extends Config {

    public static WebsocketsConfig parse(String proxyUrl) {
        return parse(proxyUrl, new WebsocketsConfig());
    }
}
