/*
 * Holds three optional values, an outbound time as Long, a planned task count as Integer and a
 * transport mode string; each is null until its setter runs.
 */
package com.milavan.cs.mtop.response;

public class Feature {
	private Long    outboundTime;

	private Integer plannedTasks;

	private String  transportMode;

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
