/*
 * Holds one log entry (tag, topic, message and extra info), built through the Lombok builder, and
 * flattens it into one line joined by SEPARATOR.
 */
package com.milavan.cs.log.model;

import com.alibaba.fastjson.JSON;
import com.milavan.cs.model.ExtraInfo;
import com.milavan.cs.task.enums.GlobalLogTopicEnum;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
@ToString
public class LogDomain {
    public static final String SEPARATOR = "^|";

    private String tag;
    private GlobalLogTopicEnum topic;
    private String message;
    private ExtraInfo extraInfo;

    /**
     * Writes the topic's string form, SEPARATOR, the message (empty if null), SEPARATOR, then the
     * extra info as JSON if present; e.g. message "hi" with no extra info gives the topic text
     * followed by "^|hi^|".
     */
    public String buildLogMessage() {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(topic);
        logBuilder.append(SEPARATOR);
        logBuilder.append(this.message == null ? "" : this.message);
        logBuilder.append(SEPARATOR);
        if (this.extraInfo != null) {
            logBuilder.append(JSON.toJSONString(this.extraInfo));
        }
        return logBuilder.toString();
    }
}
