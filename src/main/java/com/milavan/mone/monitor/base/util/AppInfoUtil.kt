/*
 * Supplies app facts for monitoring: environment name, an app key looked up by environment index,
 * version name, debuggable flag, process id and a fixed SDK version. The single lazily created
 * instance reads through MoneMonitorCore's application and environment, so the core must be set up
 * first. Key, version, debug flag and pid are cached after the first successful read. A failed
 * read is logged and retried on the next call.
 */
package com.milavan.mone.monitor.base.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.milavan.mone.monitor.base.MoneMonitorCore
import app.util.Logger

class AppInfoUtil private constructor() {

    private var cachedAppVersion: String? = null
    private var debuggable: Boolean? = null

    /**
     * Empty means not yet fetched, so a lookup that returns an empty key is repeated on every
     * access.
     */
    private var appKey = ""
    private var processId: String = ""


    val envName: String
        get() = MoneMonitorCore.getInstance().env.name

    val appKeyByIndex: String
        get() {
            if (!TextUtils.isEmpty(appKey)) {
                return appKey
            }

            try {
                val env = MoneMonitorCore.getInstance().env

                val securityGuardManager = SecurityGuardManager.getInstance(MoneMonitorCore.getInstance().application)
                appKey = securityGuardManager.staticDataStoreComp.getAppKeyByIndex(env.index, "")
            } catch (throwable: Throwable) {
                Logger.error(TAG, "getAppKey error with " + throwable.message, throwable)
            }


            return appKey
        }


    val appVersion: String
        get() {
            if (TextUtils.isEmpty(cachedAppVersion)) {
                try {
                    val packageManager = MoneMonitorCore.getInstance().application.packageManager

                    val pkgInfo = packageManager.getPackageInfo(MoneMonitorCore.getInstance().application.packageName, 0)
                    cachedAppVersion = pkgInfo.versionName
                } catch (exception: PackageManager.NameNotFoundException) {
                    Logger.error(TAG, "getAppVersion error with " + exception.message, exception)
                } catch (exception: Exception) {
                    Logger.error(TAG, "getAppVersion error with " + exception.message, exception)
                }
            }


            // A null versionName leaves the cache null, so callers get "" and the package lookup
            // runs again next time.
            return if (TextUtils.isEmpty(cachedAppVersion)) "" else cachedAppVersion ?: ""
        }

    val isDebug: Boolean
        get() {
            try {
                if (debuggable == null) {
                    // A non-zero result after masking with FLAG_DEBUGGABLE means the app is marked
                    // debuggable. If reading the flags throws, the getter falls through to true.
                    debuggable = 0 != MoneMonitorCore.getInstance().application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
                }

                debuggable?.let {
                    return debuggable ?: true
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "getIsDebug error with " + e.message, e)
            }

            return true
        }

    val pid: String
        get() {
            if (!TextUtils.isEmpty(processId)) {
                return processId
            }

            try {

                // myPid does not change for the life of the process, so the first value is kept
                // for later calls.
                processId =  Process.myPid().toString()
            } catch (throwable: Throwable) {
                Logger.error(TAG, "getPid error with " + throwable.message, throwable)
            }


            return processId
        }

    val sdkVersion : String
        get() {
            return "1.0.0.9"
        }

    companion object {
        @JvmField
        val TAG = "AppInfoUtil"

        /**
         * SYNCHRONIZED lazy lets only the first access construct the instance, and every later
         * access shares it.
         */
        val instance : AppInfoUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppInfoUtil() }
    }

}
