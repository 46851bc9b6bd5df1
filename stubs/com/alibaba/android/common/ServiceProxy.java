// Stand-in for the closed Alibaba "common" service SDK: hands out services by name.
package com.alibaba.android.common;

public interface ServiceProxy {
    Object getService(String name);
}
