package app.util

import mtopsdk.mtop.domain.MtopResponse

/** The network monitor's service: the report parameters it would send for a gateway response. */
interface NetworkService {
    fun buildResponseMap(response: MtopResponse?): Map<String, String>?
}
