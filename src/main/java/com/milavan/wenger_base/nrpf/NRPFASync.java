package com.milavan.wenger_base.nrpf;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A process step that runs in the background: run() reports through setResult (JSON of the data)
 * or setError, and execute hands the parsed result to the listener on the main thread. A run that
 * throws, or ends without either, is an error.
 */
public abstract class NRPFASync {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String resultJson;
    private String error;
    private String code;
    private boolean done;

    public abstract void run();

    /** A readable name of the step, for logs. */
    public String alias() {
        return getClass().getSimpleName();
    }

    protected void setResult(String json) {
        resultJson = json;
        done = true;
    }

    /** The error code reported with the result (e.g. the gateway's). */
    protected void setCode(String code) {
        this.code = code;
    }

    protected void setError(String msg) {
        error = msg;
        done = true;
    }

    public <T> void execute(final Class<T> clazz, final NRPFCallback.CallbackListener<T> listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final NRPFResult<T> result = runForResult(clazz);
                if (listener != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCallback(result);
                        }
                    });
                }
            }
        });
    }

    <T> NRPFResult<T> runForResult(Class<T> clazz) {
        resultJson = null;
        error = null;
        code = null;
        done = false;
        try {
            NRPFASync.this.run();
        } catch (Exception e) {
            return NRPFResult.buildErrorResult(e.getMessage());
        }
        if (done && error == null) {
            try {
                return NRPFResult.<T>buildSuccessResult(resultJson == null ? null : JSON.parseObject(resultJson, clazz)).withCode(code);
            } catch (Exception e) {
                return NRPFResult.<T>buildErrorResult(e.getMessage()).withCode(code);
            }
        }
        return NRPFResult.<T>buildErrorResult(error).withCode(code);
    }
}
