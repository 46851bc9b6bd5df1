// Stand-in for the real-person (face) verification SDK, which no registry serves: its server environments.
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE, PRE, DAILY
}
