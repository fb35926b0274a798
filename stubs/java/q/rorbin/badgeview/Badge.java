package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for the QBadgeView library's q.rorbin.badgeview.Badge: a badge drawn over a target view.
 */
public interface Badge {

    Badge bindTarget(View targetView);

    /** Shows the badge with this text; an empty text shows a plain dot, null hides it. */
    Badge setBadgeText(String text);

    /** Offsets of the badge from the target's top-right corner, in dp when isDpValue. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Hides the badge (animate is accepted; the badge disappears at once). */
    void hide(boolean animate);
}
