package com.milavan.wireless.hybridx.ecology.api.panorama;

import com.milavan.wireless.hybridx.framework.he.CustomApi;

/**
 * The panorama API suite that Initer registers with HeManager. It offers no method of its own yet: a page's
 * call into it is answered as an unknown API.
 */
public class HxPanoramaApi extends CustomApi {
}
