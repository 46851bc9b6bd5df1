package com.tmall.wireless.disguiser.main.bean;

import java.io.Serializable;

/** A mock test case as the mock server lists it: id, name, case count, and whether it is on. */
public class TestCase implements Serializable {
    public String id;
    public String name;
    public Integer c;
    public Integer isOpenCase;
}
