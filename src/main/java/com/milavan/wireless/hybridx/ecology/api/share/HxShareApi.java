package com.milavan.wireless.hybridx.ecology.api.share;

import com.milavan.wireless.hybridx.framework.he.CustomApi;

/**
 * The share API suite that Initer registers with HeManager. It offers no method of its own yet: a page's
 * call into it is answered as an unknown API.
 */
public class HxShareApi extends CustomApi {
}
