// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): k is
// OnLastItemVisibleListener, a() = onLastItemVisible().
package com.handmark.pulltorefresh.library;

public interface k {
    void a();
}
