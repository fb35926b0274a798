package fastscroll.widget;

/**
 * handles visibility changes of indicator or some animations
 */
public interface IndicatorVisibility {

    /**
     * Implementations decide whether a change is animated or immediate.
     */
    void show();
    void hide();
    void onDragStart();
    void reset();

}
