/*
 * Wraps a list of task log entries; Lombok supplies a no-arg constructor and a builder usable by
 * subclasses.
 */
package com.milavan.cs.mtop.dto;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Data
@NoArgsConstructor
public class GetTaskLogFromServerBizResultDTO {
    public List<TaskLogDTO> taskLogs;
}
