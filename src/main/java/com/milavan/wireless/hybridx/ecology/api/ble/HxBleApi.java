package com.milavan.wireless.hybridx.ecology.api.ble;

import com.milavan.wireless.hybridx.framework.he.CustomApi;

/**
 * The Bluetooth API suite that Initer registers with HeManager. It offers no method of its own yet: a page's
 * call into it is answered as an unknown API.
 */
public class HxBleApi extends CustomApi {
}
