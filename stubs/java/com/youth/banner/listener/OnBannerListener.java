// Stand-in for youth Banner 1.x (com.youth.banner), written from the app's callers: only the
// members they use.
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * position is the index of the tapped image in the list given to setImages.
     */
    void OnBannerClick(int position);
}
