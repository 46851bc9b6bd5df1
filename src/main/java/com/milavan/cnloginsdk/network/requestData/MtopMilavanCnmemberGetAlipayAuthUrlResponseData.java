/*
 * Payload type for the get-auth-URL response; it declares no fields.
 */
package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberGetAlipayAuthUrlResponseData implements IMTOPDataObject {
}
