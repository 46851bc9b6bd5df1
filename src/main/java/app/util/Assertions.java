/*
 * Holds a single package-visible flag, assertionsOff, fixed at false.
 */
package app.util;

public class Assertions {
  static final boolean assertionsOff = false;
}
