package com.milavan.wireless.hybridx.ecology.api.tracker;

import com.milavan.wireless.hybridx.framework.he.CustomApi;

/**
 * The tracking API suite that Initer registers with HeManager. It offers no method of its own yet: a page's
 * call into it is answered as an unknown API.
 */
public class HxTrackerApi extends CustomApi {
}
