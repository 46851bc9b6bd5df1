package app.util;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One finished gateway call as the after-filters see it: the request and its response.
 */
public class MtopContext {
    public MtopRequest mtopRequest;
    public MtopResponse mtopResponse;
    /** The HTTP request that the call went out as (set by the gateway). */
    public RequestMeta requestMeta;

    public MtopContext(MtopRequest mtopRequest, MtopResponse mtopResponse) {
        this.mtopRequest = mtopRequest;
        this.mtopResponse = mtopResponse;
    }

    public MtopRequest getRequest() {
        return mtopRequest;
    }

    public MtopResponse getResponse() {
        return mtopResponse;
    }
}
