/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.milavan.cs.mtop.request;

public class ListAllAbnormalTypesRequest {
}
