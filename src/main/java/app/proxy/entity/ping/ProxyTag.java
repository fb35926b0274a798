package app.proxy.entity.ping;

/**
 * Event: switch the home pager to its second tab.
 */
public class ProxyTag {
}
