package app.proxy.entity;

/**
 * Event: start a new ping round; tabIndex picks the list (1 = "toChina", 0 = "outChina").
 */
public class Counter {

    public int tabIndex;

    public Counter(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
