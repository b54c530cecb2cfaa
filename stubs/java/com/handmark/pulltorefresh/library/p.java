// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): p is its Orientation enum.
package com.handmark.pulltorefresh.library;

public enum p {
    VERTICAL
}
