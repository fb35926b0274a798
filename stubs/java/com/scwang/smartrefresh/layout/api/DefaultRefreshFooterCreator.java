// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
// callers: only the members they use.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
