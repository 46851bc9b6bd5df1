package com.milavan.wenger_apm.ssr;

/** One sampling rule: the share (0..1) of events kept in a given situation. */
public class SampleRateConfigDTO {
    public String condition;
    public double sampleRate;
}
