package com.milavan.wenger_apm.ssr;

import java.util.List;

/** The platform's monitoring switches for this device, and the sampling of each report code. */
public class SamplingRateResponse {
    public boolean willReport;
    public boolean willReportSystem;
    public List<DefinitionMtopDTO> reportDefinitionMtopDTOS;
}
