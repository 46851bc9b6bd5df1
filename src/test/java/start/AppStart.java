package start;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not a test): runs the app under Robolectric as Android would. Robolectric
 * creates the Application that the manifest names; this creates the manifest's content providers, launches the launcher activity, or the
 * screen given with -Dscreen (an activity class or a router path) and -Dextras (k=v,k=v), clicks
 * the views named in -Dclick (id names, in order) after typing -Dtype (id=text,id=text), follows the screens each one starts, and prints
 * what every screen shows. Pictures decode as on a device (native graphics). See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The open screens, the front one on top. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        createProviders(app);
        String screen = System.getProperty("screen", "").trim();
        Intent intent = screen.isEmpty() ? launcher(app) : screenIntent(app, screen);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        Activity activity = open(intent);
        for (String pair : System.getProperty("type", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String id = pair.substring(0, eq).trim();
                int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
                View view = resId == 0 ? null : activity.findViewById(resId);
                System.out.println("type: " + id + (view instanceof TextView ? "" : " (no text field on screen)"));
                if (view instanceof TextView) {
                    ((TextView) view).setText(pair.substring(eq + 1));
                }
            }
        }
        String clicks = System.getProperty("click", "");
        for (String id : clicks.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int resId = activity.getResources().getIdentifier(id.trim(), "id", activity.getPackageName());
            View view = resId == 0 ? null : activity.findViewById(resId);
            System.out.println("click: " + id.trim() + (view == null ? " (not on screen)" : ""));
            if (view != null) {
                view.performClick();
                // work that the click hands to background threads gets up to two seconds to start a screen
                for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null && !activity.isFinishing(); i++) {
                    idle();
                    Thread.sleep(100);
                }
                idle();
                Activity next = follow(activity);
                while (next == activity && activity.isFinishing() && screens.size() > 1) {
                    next = back();
                    activity = next;
                    next = follow(activity);
                }
                if (next == activity) {
                    print(activity);
                }
                activity = next;
            }
        }
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's process starts
     * (Robolectric's runner creates none). One that fails to create is printed and left out; the start goes on.
     */
    public static void createProviders(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            try {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
                System.out.println("provider: " + provider.name);
            } catch (Exception | LinkageError e) {
                System.out.println("provider not created: " + provider.name + ": " + e);
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.push(controller);
        idle();
        Activity activity = controller.get();
        print(activity);
        return follow(activity);
    }

    /** The finished screen closes and the one below it comes back to the front, as Android does. */
    private Activity back() {
        screens.pop().pause().stop().destroy();
        ActivityController<? extends Activity> below = screens.peek();
        System.out.println("back to: " + below.get().getClass().getName());
        below.restart().resume();
        idle();
        print(below.get());
        return below.get();
    }

    /**
     * The next screen started from the activity or through the application's context (the app's
     * navigator does so), an implicit intent (a cnuni:// address) resolved to the screen whose intent
     * filter takes it; null when none.
     */
    public static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() == null) {
            ResolveInfo target = from.getPackageManager().resolveActivity(next, 0);
            if (target != null) {
                next.setClassName(from, target.activityInfo.name);
            }
        }
        return next;
    }

    /** Opens the screens that the given one started, as far as -Dhops allows (3 by default). */
    private Activity follow(Activity activity) throws Exception {
        int hops = Integer.getInteger("hops", 3);
        Activity current = activity;
        for (int i = 0; i < hops; i++) {
            Intent next = nextStarted(current);
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            try {
                screens.peek().pause().stop();
            } catch (RuntimeException e) {
                System.out.println("error while leaving " + current.getClass().getName() + ": " + e);
            }
            // a new task that clears the old one closes the screens below, as Android does
            while ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !screens.isEmpty()) {
                System.out.println("closed: " + screens.peek().get().getClass().getName());
                screens.pop().destroy();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            screens.push(controller);
            current = controller.get();
            idle();
            print(current);
        }
        return current;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("idle", 5)));
    }

    private static Intent launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return new Intent(main).setClassName(app, found.get(0).activityInfo.name);
    }

    /** An activity class, or a router path resolved by the app's own router. */
    private static Intent screenIntent(Application app, String screen) throws Exception {
        if (!screen.startsWith("/")) {
            return new Intent().setClassName(app, screen);
        }
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher.ARouter");
        Object postcard = router.getMethod("build", String.class).invoke(router.getMethod("getInstance").invoke(null), screen);
        Class<?> center = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter");
        Method completion = center.getMethod("completion", postcard.getClass());
        completion.invoke(null, postcard);
        Class<?> destination = (Class<?>) postcard.getClass().getMethod("getDestination").invoke(postcard);
        Intent intent = new Intent(app, destination);
        android.os.Bundle extras = (android.os.Bundle) postcard.getClass().getMethod("getExtras").invoke(postcard);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean shown = id != null || (text != null && text.length() > 0);
        if (shown) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? indent + "  " : indent);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
