package com.dd.antss.tcpudp.tunnel;

import java.net.InetSocketAddress;

/**
 * A line as the service gets it in ProxyUrl: scheme://method:password@host:port.
 */
public class Config {

    public InetSocketAddress ServerAddress;
    public String EncryptMethod;
    public String Password;

    protected static <T extends Config> T parse(String proxyUrl, T config) {
        String rest = proxyUrl.substring(proxyUrl.indexOf("://") + 3);
        int at = rest.lastIndexOf('@');
        String user = rest.substring(0, at);
        String hostPort = rest.substring(at + 1);
        int colon = user.indexOf(':');
        config.EncryptMethod = user.substring(0, colon);
        config.Password = user.substring(colon + 1);
        int portColon = hostPort.lastIndexOf(':');
        String host = hostPort.substring(0, portColon);
        int port = Integer.parseInt(hostPort.substring(portColon + 1).replace("/", ""));
        config.ServerAddress = new InetSocketAddress(host, port);
        return config;
    }
}
