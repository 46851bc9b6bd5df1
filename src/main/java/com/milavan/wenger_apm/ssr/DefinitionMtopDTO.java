package com.milavan.wenger_apm.ssr;

import java.util.List;

/** The sampling of one report code. */
public class DefinitionMtopDTO {
    public String reportCode;
    public List<SampleRateConfigDTO> reportSampleRateConfigDTOS;
}
