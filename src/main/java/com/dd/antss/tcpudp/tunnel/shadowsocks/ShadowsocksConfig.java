package com.dd.antss.tcpudp.tunnel.shadowsocks;

import com.dd.antss.tcpudp.tunnel.Config;

/**
 * An ss:// line.
 */
public class ShadowsocksConfig extends Config {

    public static ShadowsocksConfig parse(String proxyUrl) {
        return parse(proxyUrl, new ShadowsocksConfig());
    }
}
