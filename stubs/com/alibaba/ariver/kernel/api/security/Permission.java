/*
 * Stand-in for the mini-app container (Ariver) API: a permission a bridge extension asks for.
 */
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
