/*
 * Unlike its sibling payload types, this one implements IMTOPDataObject rather than extending
 * RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.user_center_url;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoTbmpcGetSdkAccountCenterUrlWithSessionResponseData implements IMTOPDataObject {
}
