/*
 * Wraps one ProxyBeanDown that receivers read back through getProxy(); the reference never changes
 * after construction.
 */
package app.proxy.entity;

import com.dd.antss.entity.down.ProxyBeanDown;

/**
 * Event: the user picked another line.
 */
public class ProxyHolder {

    private final ProxyBeanDown proxy;

    public ProxyHolder(ProxyBeanDown proxy) {
        this.proxy = proxy;
    }

    public ProxyBeanDown getProxy() {
        return proxy;
    }
}
