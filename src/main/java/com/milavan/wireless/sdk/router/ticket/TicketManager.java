/*
 * Keeps a static registry from string tickets to RouteCallback instances, so a callback can travel
 * to a started page as a plain string extra under KEY_TICKET. injectTicket creates a ticket,
 * stores the callback and writes the ticket. The target later reads it back and calls doCallback,
 * which delivers a Result and by default removes the entry, while the sticky variants keep it for
 * further results. Entries stay until released, so a page that never reports back needs a release
 * or autoRelease call to drop its callback.
 */
package com.milavan.wireless.sdk.router.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.milavan.wireless.sdk.router.util.LogUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TicketManager {

    public static final String KEY_TICKET = "route_inner_ticket";

    private static final String TAG = "TicketManager_";

    /**
     * Insertion order is kept, so the release log and the search in release(RouteCallback) walk
     * tickets oldest first.
     */
    private static Map<String, RouteCallback> sTicketMap = new LinkedHashMap<>();

    public static void setTicket(Bundle bundle, String ticket) {
        if (bundle != null && ticket != null) {
            bundle.putString(KEY_TICKET, ticket);
        }
    }

    public static void setTicket(Intent intent, String ticket) {
        if (intent != null && ticket != null) {
            // getExtras() 返回的是副本，需直接写入 Intent
            intent.putExtra(KEY_TICKET, ticket);
        }
    }

    public static String getTicket(Bundle bundle) {
        String ticket = null;
        if (bundle != null) {
            ticket = bundle.getString(KEY_TICKET, null);
        }
        return ticket;
    }

    public static String getTicket(Intent intent) {
        String ticket = null;
        if (intent != null) {
            // getExtras() returns null for an intent without extras, and getTicket(Bundle) then
            // yields null.
            ticket = getTicket(intent.getExtras());
        }
        return ticket;
    }

    public static String createTicket(RouteCallback callback) {
        String ticket = null;
        if (callback != null) {
            // The ticket is the current time in milliseconds joined to the callback's hash code,
            // for example time 5000 and hash 42 give "5000_42". The same callback registered twice
            // in one millisecond gets the same ticket, and the second put replaces the first.
            ticket = System.currentTimeMillis() + "_" + callback.hashCode();
            sTicketMap.put(ticket, callback);

        }
        return ticket;
    }

    public static void injectTicket(Bundle bundle, RouteCallback callback) {
        if (bundle != null && callback != null) {
            // A fresh ticket is made on every call, so injecting one callback into two bundles
            // registers it twice.
            setTicket(bundle, createTicket(callback));
        }
    }

    public static void injectTicket(Intent intent, RouteCallback callback) {
        if (intent != null && callback != null) {
            setTicket(intent, createTicket(callback));
        }
    }

    public static RouteCallback findCallback(String ticket) {
        RouteCallback callback = null;
        if (ticket != null) {
            callback = sTicketMap.get(ticket);
        }
        return callback;
    }

    public static void doCallback(Bundle bundle, RouteCallback.Result result) {
        doCallback(getTicket(bundle), result);
    }

    public static void doCallback(Intent intent, RouteCallback.Result result) {
        doCallback(getTicket(intent), result);
    }

    public static void doCallback(String ticket, RouteCallback.Result result) {
        doCallback(ticket, result, true);
    }

    public static void doCallbackSticky(Bundle bundle, RouteCallback.Result result) {
        doCallbackSticky(getTicket(bundle), result);
    }

    public static void doCallbackSticky(Intent intent, RouteCallback.Result result) {
        doCallbackSticky(getTicket(intent), result);
    }

    public static void doCallbackSticky(String ticket, RouteCallback.Result result) {
        doCallback(ticket, result, false);
    }

    /**
     * A null or unknown ticket only logs, and release then removes nothing. With autoRelease false
     * the entry stays, so the same ticket can deliver again.
     */
    public static void doCallback(String ticket, RouteCallback.Result result, boolean autoRelease) {
        RouteCallback callback = findCallback(ticket);
        LogUtil.log("doCallback (ticket,result,release,callback) = " + ticket + "," + result + "," + autoRelease + "," + callback);
        if (callback != null) {
            callback.onResult(result);
        }
        if (autoRelease) {
            release(ticket);
        }
    }

    public static void release(Bundle bundle) {
        if (bundle != null) {
            // getString returns null when the key is absent, and release(String) ignores null.
            String ticket = bundle.getString(KEY_TICKET);
            release(ticket);
        }
    }

    public static void release(Intent intent) {
        if (intent != null) {
            release(intent.getExtras());
        }
    }

    public static void release(Activity activity) {
        if (activity != null) {
            release(activity.getIntent());
        }
    }

    public static void release(android.app.Fragment fragment) {
        if (fragment != null) {
            release(fragment.getArguments());
        }
    }

    public static void release(Fragment fragment) {
        if (fragment != null) {
            release(fragment.getArguments());
        }
    }

    /**
     * Delegates to the postcard's own releaseCallback and leaves the ticket map untouched.
     */
    public static void release(Postcard postcard) {
        if (postcard != null) {
            postcard.releaseCallback();
        }
    }

    public static void release(String ticket) {
        if (ticket != null) {
            sTicketMap.remove(ticket);
        }
        LogUtil.log(TAG + "release (tickets) = " + LogUtil.logTicketStackInfo(sTicketMap));
    }

    public static void release(RouteCallback callback) {
        if (callback != null) {
            String ticketKeyNeedRemove = null;
            //Map以ticket为键，需按回调查找对应的ticket
            Iterator<Map.Entry<String, RouteCallback>> iterator = sTicketMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, RouteCallback> entry = iterator.next();
                // Compares by identity and stops at the first match, so only the oldest ticket for
                // this callback is removed and later ones remain. With no match, release(null)
                // only logs.
                if (entry.getValue() == callback) {
                    ticketKeyNeedRemove = entry.getKey();
                    break;
                }
            }
            release(ticketKeyNeedRemove);
        }
    }

    public static void autoRelease(Postcard postcard) {
        LogUtil.log(TAG + "autoRelease (postcard) = " + postcard);
        release(postcard);
    }

    /**
     * Releases the ticket carried in the extras of the activity's launch intent.
     */
    public static void autoRelease(Activity activity) {
        LogUtil.log(TAG + "autoRelease (activity) = " + activity);
        release(activity);
    }

}
