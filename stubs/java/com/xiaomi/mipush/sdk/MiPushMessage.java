// Stand-in for the push SDK's message: the content, and the alias or topic it
// was sent to. notified tells a notification message from a pass-through one.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;
    private final String alias;
    private final String topic;
    final boolean notified;

    public MiPushMessage(String content, String alias, String topic, boolean notified) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, alias={" + alias + "}, topic={" + topic + "}, notified={" + notified + "}";
    }
}
