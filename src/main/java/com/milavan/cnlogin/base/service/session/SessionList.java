/*
 * Wrapper holding a list of SessionModel entries; the list is null until assigned.
 */
package com.milavan.cnlogin.base.service.session;

import java.util.List;

public class SessionList {
    public List<SessionModel> sessionModels;
}
