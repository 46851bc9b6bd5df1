/*
 * Plain holder with one public string field, optimizeUniqueCode, and no behavior.
 */
package com.milavan.cs.mtop.dto;

public class RouteCalcDTO {
    public String optimizeUniqueCode;
}
