package com.milavan.cs.config.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * enable is false unless set through the builder.
 */
@SuperBuilder
@NoArgsConstructor
public class SlsConfig {

    /** 是否启用 */
    public boolean enable;

    /** sls Endpoint */
    public String endPoint;

    /** sls project */
    public String project;

    /** sls logStore */
    public String logStore;
}
