package com.milavan.lds.biz.base.aliyun.model.response;

import com.milavan.ap.core.mtop.model.MtopResponseDTO;
import com.milavan.lds.biz.base.oss.AccessCredentialDTO;

/**
 * Answer of mtop.milavan.export.lts.standard.getAccess: the temporary OSS credential.
 */
public class GetAccessResponse extends MtopResponseDTO<AccessCredentialDTO> {
}
