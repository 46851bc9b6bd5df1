package app.util

import com.milavan.mone.monitor.base.service.ServiceManager
import mtopsdk.mtop.domain.MtopResponse

/**
 * The Mone monitor's report parameters of a gateway response, from the NetworkService that the
 * monitor's network module registered; null while none is registered.
 */
object MoneArgsProvider {
    fun getMoneArgs(response: MtopResponse?): Map<String, String>? =
        ServiceManager.getInstance().getService(NetworkService::class.java)?.buildResponseMap(response)
}
