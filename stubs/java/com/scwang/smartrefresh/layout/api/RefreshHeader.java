// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
// callers: only the members they use.
package com.scwang.smartrefresh.layout.api;

/**
 * Marks a view as a refresh header: a SmartRefreshLayout does not take it as its content.
 */
public interface RefreshHeader {
}
