/*
 * An empty class with no fields or methods.
 */
package com.milavan.cs.event.model;

public class SyncDataStatusChangeEvent {
}
