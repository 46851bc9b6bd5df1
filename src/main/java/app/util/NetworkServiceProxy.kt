package app.util

import com.milavan.mone.monitor.base.plugin.MonitorPluginManager
import mtopsdk.mtop.domain.MtopResponse

/**
 * The NetworkService that the network module registers: it hands each call to the gateway plugin
 * registered with the monitor, and gives null while none is.
 */
class NetworkServiceProxy : NetworkService {
    override fun buildResponseMap(response: MtopResponse?): Map<String, String>? =
        MonitorPluginManager.getInstance().plugins.values.filterIsInstance<MtopPlugin>().firstOrNull()?.buildResponseMap(response)
}
