package app.proxy.entity;

/**
 * Event: the user data should be fetched again.
 */
public class ProxyStub {
}
