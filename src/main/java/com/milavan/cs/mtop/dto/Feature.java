/*
 * Holds three optional values: an outbound time, a planned task count and a transport mode.
 * Getters and setters are written by hand. Every field is a boxed type or a String, so unset
 * values read as null.
 */
package com.milavan.cs.mtop.dto;

public class Feature {
    private Long outboundTime;
    private Integer plannedTasks;
    private String transportMode;

    public Long getOutboundTime() {
        return outboundTime;
    }

    public Integer getPlannedTasks() {
        return plannedTasks;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setOutboundTime(Long outboundTime) {
        this.outboundTime = outboundTime;
    }

    public void setPlannedTasks(Integer plannedTasks) {
        this.plannedTasks = plannedTasks;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }
}
