/*
 * Serializable holder of three display strings: a title, body content and submit text.
 */
package com.milavan.cnlogin.base.service.session;

import java.io.Serializable;

public class SuccessTip implements Serializable {
    public String title;
    public String content;
    public String submitText;
}
