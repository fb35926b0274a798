package app.proxy.entity.ping;

/**
 * Event: a support message was sent, so the message lists reload.
 */
public class PingResultTag {
}
