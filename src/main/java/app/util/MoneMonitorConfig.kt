package app.util

import com.milavan.mone.monitor.base.enums.Env
import com.milavan.mone.monitor.device.DeviceMonitorConfig
import com.milavan.mone.monitor.network.entity.MtopMonitorConfig
import com.milavan.mone.monitor.reporter.config.MonitorReporterConfig
import com.milavan.mone.monitor.ue.blank.entity.BlankMonitorConfig
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorConfig
import com.milavan.mone.monitor.ue.launch.LaunchMonitorConfig

/** The monitor's settings: its environment and each plugin's config (a null config leaves that plugin off). */
open class MoneMonitorConfig(val env: Env) {
    var reporterConfig: MonitorReporterConfig? = null
    var pageConfig: LaunchMonitorConfig? = null
    var mtopConfig: MtopMonitorConfig? = null
    var deviceConfig: DeviceMonitorConfig? = null
    var frameConfig: FrameMonitorConfig? = null
    var blankConfig: BlankMonitorConfig? = null

    override fun toString(): String =
        "MoneMonitorConfig(env=$env, reporterConfig=$reporterConfig, pageConfig=$pageConfig, mtopConfig=$mtopConfig, " +
            "deviceConfig=$deviceConfig, frameConfig=$frameConfig, blankConfig=$blankConfig)"
}
