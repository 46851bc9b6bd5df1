package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * App state for the monitor's reports: current and previous page, foreground or background,
 * network access and client IP. Registered listeners refresh their access info each time the
 * app comes to the foreground.
 */
object AppStateManager {
    private val listeners = CopyOnWriteArrayList<InfoProvider>()
    @Volatile private var pageName: String? = null
    @Volatile private var prePageName: String? = null
    @Volatile private var started = 0
    @Volatile private var callbacksRegistered = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) notifyListeners()
        }
        override fun onActivityResumed(activity: Activity) {
            val name = activity.javaClass.name
            if (name != pageName) {
                prePageName = pageName
                pageName = name
            }
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            if (started > 0) started--
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun context(): Context? = AppContextHolder.getContext()

    @Synchronized
    fun registerListener(listener: InfoProvider) {
        if (!callbacksRegistered) {
            (context() as? Application)?.let {
                it.registerActivityLifecycleCallbacks(callbacks)
                callbacksRegistered = true
            }
        }
        listeners.addIfAbsent(listener)
        listener.addAccessInfo()
        listener.addClientIp()
    }

    private fun notifyListeners() {
        listeners.forEach {
            it.addAccessInfo()
            it.addClientIp()
        }
    }

    fun pageName(): String? = pageName

    fun prePageName(): String? = prePageName

    fun isBackground(): Boolean = started == 0

    /** Network type and subtype names, e.g. ("WIFI", ""), null without a connection. */
    @Suppress("DEPRECATION")
    fun accessInfo(): Pair<String, String>? {
        val cm = context()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val info = cm.activeNetworkInfo ?: return null
        if (!info.isConnected) return null
        return Pair(info.typeName.orEmpty(), info.subtypeName.orEmpty())
    }

    fun carrier(): String? {
        val tm = context()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        return tm.networkOperatorName
    }

    /** First non-loopback IPv4 address of this device. */
    fun clientIp(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                ?.hostAddress
        } catch (e: Exception) {
            null
        }
    }
}
