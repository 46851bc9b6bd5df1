/*
 * Holds numeric site identifiers; MILAVAN is the only one defined.
 */
package com.milavan.cnlogin.base.service.login;

public class Sites {
    public static final int MILAVAN = 21;
}
