// Stand-in for the login SDK's toast hook (tb.ToastStyle): shows a message.
package tb;

import android.content.Context;

public interface ToastStyle {
    void toast(Context context, String msg, int duration);
}
