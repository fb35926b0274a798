package app.proxy.entity.ping;

/**
 * Event: a code was redeemed, so the traffic is loaded again.
 */
public class PingEventStub {
}
