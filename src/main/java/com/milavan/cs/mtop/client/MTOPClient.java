/*
 * Empty marker interface that AbstractMTOPClient implements; it declares no methods.
 */
package com.milavan.cs.mtop.client;

public interface MTOPClient {

}
