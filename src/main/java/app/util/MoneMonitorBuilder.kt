package app.util

import com.milavan.mone.monitor.base.enums.Env
import com.milavan.mone.monitor.network.entity.MtopMonitorConfig
import com.milavan.mone.monitor.ue.blank.entity.BlankMonitorConfig
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorConfig
import com.milavan.mone.monitor.ue.launch.LaunchMonitorConfig

/** Collects the monitor's settings under the names the app's monitor setup uses; it is the config MoneMonitor.init takes. */
class MoneMonitorBuilder(env: Env) : MoneMonitorConfig(env) {
    fun setLaunchMonitorConfig(config: LaunchMonitorConfig?) = apply { pageConfig = config }

    fun setMtopMonitorConfig(config: MtopMonitorConfig?) = apply { mtopConfig = config }

    fun setFrameMonitorConfig(config: FrameMonitorConfig?) = apply { frameConfig = config }

    fun setBlankMonitorConfig(config: BlankMonitorConfig?) = apply { blankConfig = config }
}
