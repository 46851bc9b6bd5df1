/*
 * Static helpers that start and finish activities, show or dismiss dialog fragments, and drive
 * services and broadcasts, catching and printing any exception. Most return true once the platform
 * call completes without throwing, while bindService passes the platform's own result through.
 * Starts without an explicit caller go through getContext, which uses the current activity and
 * falls back to the Router's configured Application. Service and broadcast calls always use that
 * Application. Every start, start-for-result and finish path then hands its animation arguments to
 * overridePendingTransition, which resolves them against the shared default pair set by
 * setDefaultActivityAnim.
 */
package com.milavan.wireless.sdk.router.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.annotation.AnimRes;
import androidx.fragment.app.FragmentActivity;

import com.milavan.wireless.sdk.router.R;
import com.milavan.wireless.sdk.router.Router;

public class JumperManager {

    /**
     * Sentinel animation arguments: ANIM_NONE switches the transition off, and ANIM_DEFAULT is
     * replaced by the stored default pair when the transition is applied.
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_DEFAULT = -1;

    /**
     * Class-wide defaults read whenever a caller passes ANIM_DEFAULT. They start as the
     * activity_anim_none resource and change only through setDefaultActivityAnim.
     */
    private static int ANIM_DEFAULT_ENTER = R.anim.activity_anim_none;
    private static int ANIM_DEFAULT_EXIT = R.anim.activity_anim_none;

    /**
     * 设置默认的页面切换动画
     *
     * @param enterAnim 进入动画
     * @param exitAnim  退出动画
     */
    public static void setDefaultActivityAnim(@AnimRes int enterAnim, @AnimRes int exitAnim) {
        // The fields are static, so this affects every later call that passes ANIM_DEFAULT from
        // anywhere in the process. Storing 0 here makes the default mean no animation.
        ANIM_DEFAULT_ENTER = enterAnim;
        ANIM_DEFAULT_EXIT = exitAnim;
    }

    /**
     * Uses the default animation pair for both the entering and the exiting side.
     */
    public static boolean startActivity(Intent intent) {
        return startActivity(intent, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    /**
     * The launch goes through whatever getContext returns, so it joins the foreground activity's
     * task when one is known.
     */
    public static boolean startActivity(Intent intent, Integer enterAnim, Integer exitAnim) {
        Context context = getContext();
        boolean result = false;
        if (context != null && intent != null) {
            try {
                // An Application context has no task of its own, and without
                // FLAG_ACTIVITY_NEW_TASK the platform can reject the start with an exception. That
                // exception would be caught here and end as a false result.
                if (context instanceof Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when the start threw. With an Application context it does nothing,
            // because the helper only acts on an Activity.
            overridePendingTransition(context, enterAnim, exitAnim);
        }
        return result;
    }

    public static boolean startActivity(Class<? extends Activity> activityClass) {
        return startActivity(activityClass, null, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    public static boolean startActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        return startActivity(activityClass, bundle, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    /**
     * Builds an explicit Intent for activityClass, copies the bundle's extras in when one is
     * given, and delegates to startActivity(Intent, ...). A null context or class returns false
     * without attempting a start.
     */
    public static boolean startActivity(Class<? extends Activity> activityClass, Bundle bundle, Integer enterAnim, Integer exitAnim) {
        Context context = getContext();
        boolean startActivity;
        if (context != null && activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity = startActivity(intent, enterAnim, exitAnim);
        } else {
            startActivity = false;
        }
        return startActivity;
    }

    public static boolean startActivityForResult(Activity activity, int requestCode, Intent intent) {
        return startActivityForResult(activity, requestCode, intent, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    public static boolean startActivityForResult(Activity activity, int requestCode, Intent intent, Integer enterAnim, Integer exitAnim) {
        boolean result = false;
        // A negative requestCode is refused with false, because the platform treats a negative
        // code as a plain start that delivers no result back.
        if (activity != null && intent != null && requestCode >= 0) {
            try {
                activity.startActivityForResult(intent, requestCode);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            overridePendingTransition(activity, enterAnim, exitAnim);
        }
        return result;
    }

    public static boolean startActivityForResult(Fragment fragment, int requestCode, Intent intent) {
        return startActivityForResult(fragment, requestCode, intent, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    public static boolean startActivityForResult(Fragment fragment, int requestCode, Intent intent, Integer enterAnim, Integer exitAnim) {
        boolean result = false;
        if (fragment != null && intent != null && requestCode >= 0) {
            try {
                fragment.startActivityForResult(intent, requestCode);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getActivity() is null for a detached fragment, and the transition is then skipped by
            // the Activity check in the helper.
            overridePendingTransition(fragment.getActivity(), enterAnim, exitAnim);
        }
        return result;
    }

    public static boolean startActivityForResult(androidx.fragment.app.Fragment fragment, int requestCode, Intent intent) {
        return startActivityForResult(fragment, requestCode, intent, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    /**
     * Same flow as the platform Fragment variant, for AndroidX fragments.
     */
    public static boolean startActivityForResult(androidx.fragment.app.Fragment fragment, int requestCode, Intent intent, Integer enterAnim, Integer exitAnim) {
        boolean result = false;
        if (fragment != null && intent != null && requestCode >= 0) {
            try {
                fragment.startActivityForResult(intent, requestCode);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            overridePendingTransition(fragment.getActivity(), enterAnim, exitAnim);
        }
        return result;
    }

    public static boolean finishActivity(Activity activity) {
        return finishActivity(activity, ANIM_DEFAULT, ANIM_DEFAULT);
    }

    /**
     * The transition is applied after finish(), matching the platform rule that
     * overridePendingTransition follows the start or finish it should animate.
     */
    public static boolean finishActivity(Activity activity, Integer enterAnim, Integer exitAnim) {
        boolean result = false;
        if (activity != null) {
            try {
                activity.finish();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            overridePendingTransition(activity, enterAnim, exitAnim);
        }
        return result;
    }

    public static boolean showDialog(Activity activity, DialogFragment fragment) {
        if (activity != null && fragment != null) {
            try {
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, but such a transaction can be lost on restore. The null tag
                // means the dialog cannot later be found by tag.
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * AndroidX counterpart, using the support fragment manager.
     */
    public static boolean showDialog(FragmentActivity activity, androidx.fragment.app.DialogFragment fragment) {
        if (activity != null && fragment != null) {
            try {
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean hideDialog(DialogFragment fragment) {
        if (fragment != null) {
            try {
                // Dismisses even after state saving. True only means the call returned, not that
                // the dialog was showing.
                fragment.dismissAllowingStateLoss();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean hideDialog(androidx.fragment.app.DialogFragment fragment) {
        if (fragment != null) {
            try {
                fragment.dismissAllowingStateLoss();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean startService(Intent intent) {
        // Services and broadcasts always use the configured Application, never the current
        // activity, so a binding is not tied to one activity's lifetime.
        Context context = Router.getInstance().getConfig().getApplication();
        if (context != null && intent != null) {
            try {
                context.startService(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean stopService(Intent intent) {
        Context context = Router.getInstance().getConfig().getApplication();
        if (context != null && intent != null) {
            try {
                context.stopService(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean bindService(Intent intent, ServiceConnection serviceConnection, int flag) {
        Context context = Router.getInstance().getConfig().getApplication();
        if (context != null && intent != null) {
            try {
                // Returns the platform's result unchanged rather than a fixed true, so false can
                // also mean the service was not bound.
                return context.bindService(intent, serviceConnection, flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean unbindService(ServiceConnection serviceConnection) {
        Context context = Router.getInstance().getConfig().getApplication();
        if (context != null && serviceConnection != null) {
            try {
                // The platform throws for a connection that is not currently bound, and that case
                // ends here as false.
                context.unbindService(serviceConnection);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean sendBroadcast(Intent intent, String receiverPermission) {
        Context context = Router.getInstance().getConfig().getApplication();
        if (context != null && intent != null) {
            try {
                // Without a permission, the broadcast is sent with no requirement on receivers.
                if (receiverPermission != null) {
                    context.sendBroadcast(intent, receiverPermission);
                } else {
                    context.sendBroadcast(intent);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static Context getContext() {
        // Prefers the current activity so that transitions can apply and started activities stay
        // in its task. The Application fallback is flagged with NEW_TASK by the start path.
        Context context = AppLifecycleManager.getInstance().getCurrentActivityIfExist();
        if (context == null) {
            context = Router.getInstance().getConfig().getApplication();
        }
        return context;
    }

    private static void overridePendingTransition(Context context, Integer enterAnim, Integer exitAnim) {
        try {
            // A null animation argument, or a context that is not an Activity, skips the
            // transition entirely.
            if (context instanceof Activity && enterAnim != null && exitAnim != null) {
                // Example: enterAnim -1 becomes ANIM_DEFAULT_ENTER, enterAnim 0 stays 0 (no
                // animation), and any other value is passed on as a resource id. exitAnim is
                // resolved the same way.
                if (enterAnim == ANIM_NONE) {
                    enterAnim = 0;
                } else if (enterAnim == ANIM_DEFAULT) {
                    enterAnim = ANIM_DEFAULT_ENTER;
                }
                if (exitAnim == ANIM_NONE) {
                    exitAnim = 0;
                } else if (exitAnim == ANIM_DEFAULT) {
                    exitAnim = ANIM_DEFAULT_EXIT;
                }
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
