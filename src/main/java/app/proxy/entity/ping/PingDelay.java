package app.proxy.entity.ping;

/**
 * Event: the delete button of a session row was tapped; the value is the row's position.
 */
public class PingDelay {

    private final int position;

    public PingDelay(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
