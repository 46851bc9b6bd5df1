package com.milavan.cabinet.push;

import java.util.HashMap;
import java.util.Map;

/** An answer whose data is a map of values. */
public class PushMapRequest extends PushActionRequest {
    private final Map<String, Object> data;

    private PushMapRequest(Builder builder) {
        super(builder.success);
        this.data = builder.data;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    public static class Builder {
        private boolean success;
        private final Map<String, Object> data = new HashMap<>();

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public PushMapRequest build() {
            return new PushMapRequest(this);
        }
    }
}
