/*
 * Holds a single typed address string, filled through the Lombok builder.
 */
package com.milavan.cs.mtop.request;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class FuzzySearchAddressRequest {

    public String inputAddress;
}
