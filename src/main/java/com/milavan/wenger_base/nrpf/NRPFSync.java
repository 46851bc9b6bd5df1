package com.milavan.wenger_base.nrpf;

/** A process step that runs on the caller's thread and returns its result. */
public abstract class NRPFSync {
    public abstract <T> NRPFResult<T> run();

    /** A readable name of the step, for logs. */
    public String alias() {
        return getClass().getSimpleName();
    }
}
