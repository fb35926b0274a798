package app.proxy.entity;

/**
 * Event: the account changed (login), so the user and the traffic are fetched again.
 */
public class ProxyMarker {
}
