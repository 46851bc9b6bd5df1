/*
 * Empty builder-enabled parameter type for a session refresh call; it carries no fields.
 */
package com.milavan.ap.core.mtop.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class DoSessionRefreshParam {
}
