// Stand-in for the open account SDK's environments (com.ali.user.open.core.config.Environment).
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE, PRE, TEST
}
