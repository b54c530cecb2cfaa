// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): n is OnRefreshListener2,
// a = onPullDownToRefresh, b = onPullUpToRefresh.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface n<V extends View> {
    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}
