/*
 * Payload type for the privacy check bind response; it adds nothing to RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.check;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCbossCnmemberPrivacyCheckBindResponseData extends RpcResponse {

}
