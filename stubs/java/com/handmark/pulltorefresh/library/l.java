// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): l is OnPullEventListener,
// a(view, state, direction) = onPullEvent, called on every state change.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface l<V extends View> {
    void a(PullToRefreshBase<V> refreshView, r state, j direction);
}
