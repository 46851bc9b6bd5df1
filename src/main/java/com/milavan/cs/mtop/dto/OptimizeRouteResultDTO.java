/*
 * Holds two nullable Boolean flags, which Lombok's generated toString prints.
 */
package com.milavan.cs.mtop.dto;

import lombok.ToString;

@ToString
public class OptimizeRouteResultDTO {
    public Boolean optimizeRouteResult;
    public Boolean optimizeRouteWaitResult;
}
