package app.proxy.entity;

/**
 * Event: start a new ping round; count picks the list (1 = "toChina", 0 = "outChina").
 */
public class Counter {

    public int count;

    public Counter(int count) {
        this.count = count;
    }
}
