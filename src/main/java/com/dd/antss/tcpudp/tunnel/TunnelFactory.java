/*
 * Turns a proxy URL into a line config chosen by its scheme prefix, then builds the matching
 * Tunnel on a given Selector. The two methods are meant to run in that order: createTunnelByConfig
 * picks the tunnel by the config's runtime type, which parseProxyUrl set.
 */
package com.dd.antss.tcpudp.tunnel;

import com.dd.antss.tcpudp.tunnel.shadowsocks.ShadowsocksConfig;
import com.dd.antss.tcpudp.tunnel.shadowsocks.ShadowsocksTunnel;
import com.dd.antss.tcpudp.tunnel.websockets.WebsocketsConfig;
import com.dd.antss.tcpudp.tunnel.websockets.WebsocketsTlsConfig;
import com.dd.antss.tcpudp.tunnel.websockets.WebsocketsTlsTunnel;
import com.dd.antss.tcpudp.tunnel.websockets.WebsocketsTunnel;

import java.io.IOException;
import java.nio.channels.Selector;

public class TunnelFactory {

    /**
     * The line's config from ProxyUrl (ss://, ws:// or wss://).
     */
    public static Config parseProxyUrl(String proxyUrl) {
        if (proxyUrl.startsWith("ss://")) {
            return ShadowsocksConfig.parse(proxyUrl);
        } else if (proxyUrl.startsWith("ws://")) {
            return WebsocketsConfig.parse(proxyUrl);
        } else if (proxyUrl.startsWith("wss://")) {
            return WebsocketsTlsConfig.parse(proxyUrl);
        }
        throw new IllegalArgumentException("unsupported proxy url " + proxyUrl);
    }

    public static Tunnel createTunnelByConfig(Config config, Selector selector) throws IOException {
        if (config instanceof WebsocketsTlsConfig) {
            return new WebsocketsTlsTunnel((WebsocketsTlsConfig) config, selector);
        } else if (config instanceof WebsocketsConfig) {
            return new WebsocketsTunnel((WebsocketsConfig) config, selector);
        }
        // Anything that is not a websocket config is treated as Shadowsocks. For any other Config
        // subclass, this cast throws ClassCastException.
        return new ShadowsocksTunnel((ShadowsocksConfig) config, selector);
    }
}
