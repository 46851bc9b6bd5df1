/*
 * Holds the binding-variable id table, whose only entry is id 0, named _all.
 */
package com.milavan.cs.global.es;

public class BR {
  public static final int _all = 0;
}
