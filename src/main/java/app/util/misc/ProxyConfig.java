package app.util.misc;

/**
 * Proxy configuration constants
 */
public class ProxyConfig {

    /**
     * The field is public and non-final, so any code can reassign it at runtime.
     */
    public static String proxyKey = "proxy";
}
