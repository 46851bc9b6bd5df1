/*
 * Carries one success flag and can be built with the no-arg constructor or with a fluent builder;
 * either way, success is false unless it is set.
 */
package com.milavan.cs.service.sls.model;

public class SlsStatusData {
    public boolean success;

    private static boolean defaultSuccess(){
        return false;
    }

    public static SlsStatusDataBuilder<?, ?> builder() {
        return new SlsStatusDataBuilderImpl();
    }

    protected SlsStatusData(final SlsStatusDataBuilder<?, ?> b) {
        // Uses the builder's value only when success() was called; otherwise it falls back to
        // defaultSuccess(), so builder().build() yields false.
        this.success = ((SlsStatusDataBuilder)b).successSet ? ((SlsStatusDataBuilder)b).success$value : defaultSuccess();
    }

    public SlsStatusData() {
        this.success = defaultSuccess();
    }

    /**
     * The self-typed parameter B lets success() return the concrete builder type, so a subclass
     * builder can keep chaining its own setters; C is the type that build() returns.
     */
    public abstract static class SlsStatusDataBuilder<C extends com.milavan.cs.service.sls.model.SlsStatusData, B extends com.milavan.cs.service.sls.model.SlsStatusData.SlsStatusDataBuilder<C, B>> {
        private boolean success$value;
        private boolean successSet;

        public SlsStatusDataBuilder() {
        }

        public B success(final boolean success) {
            this.success$value = success;
            this.successSet = true;
            return this.self();
        }

        protected abstract B self();

        public abstract C build();

        public String toString() {
            return "SlsStatusData.SlsStatusDataBuilder(success$value=" + this.success$value + ")";
        }
    }

    private static final class SlsStatusDataBuilderImpl extends SlsStatusDataBuilder<SlsStatusData, SlsStatusDataBuilderImpl> {
        private SlsStatusDataBuilderImpl() {
        }

        protected SlsStatusDataBuilderImpl self() {
            return this;
        }

        public SlsStatusData build() {
            return new SlsStatusData(this);
        }
    }
}
