package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** Battery readings for the monitor, from the sticky battery broadcast and BatteryManager. */
object BatteryInfoProvider {
    fun getBatteryIntent(context: Context?): Intent? =
        context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    fun isCharging(context: Context?): Boolean {
        val status = getBatteryIntent(context)?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: return false
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun registerBatteryReceiver(receiver: BroadcastReceiver, context: Context?) {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_CHANGED)
        }
        context?.registerReceiver(receiver, filter)
    }

    /** Level as a fraction of the scale (0.8 for 80 of 100); -1 when the intent has none. */
    fun readBatteryLevel(intent: Intent?): Float {
        intent ?: return -1f
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return -1f
        return level.toFloat() / scale
    }

    /** Full capacity in mAh, worked out from the charge counter and the level; null when unknown. */
    fun readCapacityTemp(context: Context?): Float? {
        val bm = context?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return null
        val chargeMicroAh = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val percent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        if (chargeMicroAh <= 0 || chargeMicroAh == Int.MIN_VALUE || percent <= 0) return null
        return chargeMicroAh / 1000f * 100f / percent
    }
}
