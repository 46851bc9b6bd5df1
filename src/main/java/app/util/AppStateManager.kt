package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * App state for the monitor's reports: page names and foreground state (from AppStateTracker),
 * network access and client IP. Registered providers refresh their access info each time the app
 * comes to the foreground.
 */
object AppStateManager : AppStateListener {
    private val providers = CopyOnWriteArrayList<InfoProvider>()

    private fun context(): Context? = AppContextHolder.getContext()

    fun registerListener(provider: InfoProvider) {
        AppStateTracker.addListener(this)
        providers.addIfAbsent(provider)
        provider.addAccessInfo()
        provider.addClientIp()
    }

    override fun onForeground() {
        providers.forEach {
            it.addAccessInfo()
            it.addClientIp()
        }
    }

    override fun onBackground() {}

    fun pageName(): String? = AppStateTracker.pageName

    fun prePageName(): String? = AppStateTracker.prePageName

    fun isBackground(): Boolean = AppStateTracker.isInBackground()

    /** Network type and subtype names, e.g. ("WIFI", ""); null without a connection. */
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
