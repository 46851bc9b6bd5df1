// Stand-in for the login SDK's broadcast registration under its older name (tb.ReceiverRegistrar):
// the SDK's own com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper.
package tb;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;

public class ReceiverRegistrar {
    public static void register(Context context, BroadcastReceiver receiver) {
        CNLoginBroadcastHelper.registerLoginReceiver(context, receiver);
    }
}
