package app.proxy.entity.ping;

/**
 * Event: the delete button of a session row was tapped; the value is the row's position.
 */
public class PingDelay {

    private final int delay;

    public PingDelay(int position) {
        this.delay = position;
    }

    public int getDelay() {
        return delay;
    }
}
