/*
 * Typed payload of the create-bind response, adding no members to RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.create;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCbossCnmemberPrivacyCreateBindResponseData extends RpcResponse {
}
