package app.proxy;

import com.dd.antss.entity.down.ProxyBeanDown;

/**
 * Holds the line the user picked (in memory; the screens keep it in the "selectIp" preference
 * themselves) and the sort order of the line list.
 */
public class ProxyManager {

    /**
     * "ping" sorts lines by delay; the line list response sets it from servers_order_by.
     */
    public static String sortOrder = "ping";

    private static ProxyManager instance;

    private ProxyBeanDown selectedProxy;

    public static synchronized ProxyManager getInstance() {
        if (instance == null) {
            instance = new ProxyManager();
        }
        return instance;
    }

    public ProxyBeanDown getSelectedProxy() {
        return selectedProxy;
    }

    public void setSelectedProxy(ProxyBeanDown proxy) {
        selectedProxy = proxy;
    }
}
