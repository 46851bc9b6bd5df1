/*
 * Holds a single optimize code, filled through the Lombok builder.
 */
package com.milavan.cs.mtop.request;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class GetOptimizeRouteResultRequest {

    public String optimizeUniqueCode;
}
