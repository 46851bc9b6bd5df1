/*
 * Three environment constants, in ordinal order DAILY, PRE, PROD.
 */
package com.milavan.trace;

public enum Env {
  DAILY,
  PRE,
  PROD;
}
