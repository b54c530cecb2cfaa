// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): r is its State enum.
package com.handmark.pulltorefresh.library;

public enum r {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
