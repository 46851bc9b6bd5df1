package com.milavan.cabinet.mqtt;

/**
 * A message to publish: its topic, payload and the time the answer was made (respTime). It is
 * stored as JSON and rebuilt through its Builder.
 */
public class MqttRequest {
    private final String topic;
    private final String message;
    private final int qos;
    private final long respTime;

    private MqttRequest(Builder builder) {
        this.topic = builder.topic;
        this.message = builder.message;
        this.qos = builder.qos;
        this.respTime = builder.respTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }

    public int getQos() {
        return qos;
    }

    public long getRespTime() {
        return respTime;
    }

    public static class Builder {
        private String topic;
        private String message;
        private int qos;
        private long respTime;

        public Builder setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setQos(int qos) {
            this.qos = qos;
            return this;
        }

        public Builder setRespTime(long respTime) {
            this.respTime = respTime;
            return this;
        }

        public MqttRequest build() {
            return new MqttRequest(this);
        }
    }
}
