/*
 * Empty marker interface with no methods; the login service interface extends it.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x;

public interface CnMemberBaseService {
}
