// Stand-in for the push SDK's logger interface (the real SDK is not served by any registry).
package com.xiaomi.a.a.c;

public interface a_2 {
    void a(String content);

    void a(String content, Throwable t);
}
