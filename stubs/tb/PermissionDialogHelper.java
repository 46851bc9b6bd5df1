// Stand-in for the sign-in SDK's permission rationale dialog (closed SDK): shows why a permission is
// needed; confirming lets the caller ask for it.
package tb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PermissionDialogHelper {

    public interface PermissionRationaleListener {
        void onConfirm();
    }

    public static void showPermissionDialog(Activity activity, String message, final PermissionRationaleListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
