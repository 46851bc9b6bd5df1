// Stand-in for the sign-in SDK's message dialog (closed SDK): a title, a message and one button
// that closes it.
package tb;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Context context, String title, String message, String buttonText) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
