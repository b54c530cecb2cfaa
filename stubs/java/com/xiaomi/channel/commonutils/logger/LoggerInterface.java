// Stand-in for the push SDK's logger interface (the real SDK is not served by any registry).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
