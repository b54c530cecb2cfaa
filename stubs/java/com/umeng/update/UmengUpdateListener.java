// Stand-in for the update SDK's listener type (the real SDK is not served by any registry).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status);
}
