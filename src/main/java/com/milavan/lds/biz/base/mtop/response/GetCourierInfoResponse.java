/*
 * MTOP response type whose business payload deserializes as CourierInfo; it declares no extra
 * members.
 */
package com.milavan.lds.biz.base.mtop.response;

import com.milavan.ap.core.mtop.model.MtopResponseDTO;
import com.milavan.lds.biz.base.courierinfo.CourierInfo;

public class GetCourierInfoResponse extends MtopResponseDTO<CourierInfo> {
}
