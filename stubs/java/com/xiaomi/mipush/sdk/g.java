// Stand-in for the push SDK's message (obfuscated name g): the content, and the alias or topic it
// was sent to. notified tells a notification message from a pass-through one.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class g implements Serializable {
    private final String content;
    private final String alias;
    private final String topic;
    final boolean notified;

    public g(String content, String alias, String topic, boolean notified) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        this.notified = notified;
    }

    public String c() {
        return content;
    }

    public String d() {
        return alias;
    }

    public String e() {
        return topic;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, alias={" + alias + "}, topic={" + topic + "}, notified={" + notified + "}";
    }
}
