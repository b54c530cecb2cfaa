// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): j is its Mode enum, the
// side(s) a list can be pulled from.
package com.handmark.pulltorefresh.library;

public enum j {
    PULL_FROM_START
}
