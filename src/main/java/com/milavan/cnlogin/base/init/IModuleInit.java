/*
 * Module setup contract that LoginInitBase loads by reflection and calls.
 */
package com.milavan.cnlogin.base.init;

public interface IModuleInit {
    boolean init() throws NoClassDefFoundError;
}
