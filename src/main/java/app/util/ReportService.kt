package app.util

import com.milavan.mone.monitor.base.enums.ReportType
import kotlinx.coroutines.CoroutineScope

/** The monitor's report channel, registered in ServiceManager by ReporterModule. */
interface ReportService {
    fun reportWithoutSuspend(type: ReportType, block: () -> Any): HashMap<String, String>?
    fun report(type: ReportType, block: suspend CoroutineScope.() -> Any?)
}
