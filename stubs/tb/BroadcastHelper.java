// Stand-in for the login SDK's in-app broadcast registration (tb.BroadcastHelper): the SDK's own
// com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper (every CNLoginAction).
package tb;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;

public class BroadcastHelper {
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        CNLoginBroadcastHelper.registerLoginReceiver(context, receiver);
    }
}
