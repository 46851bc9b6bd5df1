/*
 * Uses every LdsAppProvider setting unchanged; it overrides nothing.
 */
package com.milavan.cs.config.appprovider;

public class BrAppProvider extends LdsAppProvider {

}
