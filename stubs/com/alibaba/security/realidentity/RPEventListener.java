// Stand-in for the real-person (face) verification SDK: told once when a verification ends.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
