package com.milavan.ap.feature;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.app.ActivityLifeCycleHelper;
import com.milavan.ap.feature.impl.ui.UIManager;
import com.milavan.ap.feature.impl.ui.toast.Toaster;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.language.ILanguage;
import com.milavan.ap.feature.intf.media.IAudio;
import com.milavan.ap.feature.intf.location.ILocation;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.feature.intf.oss.IOss;
import com.milavan.ap.feature.intf.location.bean.LocationModel;
import com.milavan.ap.feature.intf.phone.IPhone;
import com.milavan.ap.feature.intf.phone.bean.Device;
import com.milavan.ap.feature.intf.ui.IUIService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private Application app;

    @Before
    public void setUp() {
        app = FeatureRoutes.start();
    }

    /** Every feature path resolves to its provider at run time. */
    @Test
    public void everyFeatureRouteResolves() {
        String[] paths = {"file", "oss", "ui", "cache", "nav", "event", "audio", "ble_scale", "ble", "permission",
                "memory", "track", "time_service", "phone", "language"};
        for (String path : paths) {
            assertNotNull(path, ARouter.getInstance().build("/ap_feature_common/" + path).navigation());
        }
        assertNotNull(ARouter.getInstance().build("/ap_feature_img/img").navigation());
        assertNotNull(ARouter.getInstance().build("/ap_feature_offline/offline").navigation());
        assertNotNull(ARouter.getInstance().build("/ap_feature_loc/location").navigation());
    }

    /** The chosen language is kept and found again among the registered ones. */
    @Test
    public void languageIsChosenAndRemembered() {
        ILanguage language = FeatureRoutes.service("/ap_feature_common/language");
        language.addLanguages(Locale.US, 11);
        language.addLanguages(new Locale("es", "ES"), 12);
        assertNull(language.findSupportedLanguage("es-ES"));
        language.setAppLanguage(language.findSupportedLanguage("es_ES"));
        assertEquals(new Locale("es", "ES"), language.getCurrentAppLanguage());
        assertEquals(12, language.getLanguageNameRId(new Locale("es", "ES")));
        assertEquals(-1, language.getLanguageNameRId(Locale.FRANCE));
    }

    /** Phone: device info in pixels and API level, copying to the clipboard, dialling. */
    @Test
    public void phoneCopiesAndDials() {
        IPhone phone = FeatureRoutes.service("/ap_feature_common/phone");
        Device device = phone.getDeviceInfo();
        assertEquals(android.os.Build.VERSION.SDK_INT, device.getOsVersion());
        assertTrue(device.getScreenW() > 0);
        assertTrue(phone.copiedToClipboard("MX123"));
        assertEquals("MX123", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!phone.copiedToClipboard(""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        phone.call(activity, "+34600000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:+34600000000", dial.getDataString());
    }

    /** UI service: toasts and an alert whose buttons answer "confirm" or "cancel". */
    @Test
    public void uiServiceToastsAndAlerts() {
        UIManager.getInstance().init(app, null);
        IUIService ui = FeatureRoutes.service("/ap_feature_common/ui");
        ui.toast("Saved");
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Toaster.init(app);
        Toaster.setGravity(android.view.Gravity.CENTER);
        Toaster.showLong("Uploaded");
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> actions = new ArrayList<>();
        ui.alert(activity, "Delete?", "The photo will be removed", "Yes", "No", false, actions::add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel]", actions.toString());
    }

    /** Sounds are played from res/raw by name, with or without the file suffix; unknown names play nothing. */
    @Test
    public void audioPlaysRawSoundsByName() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        IAudio audio = FeatureRoutes.service("/ap_feature_common/audio");
        audio.play("nothing_here.wav");
        assertTrue(players.isEmpty());
        audio.play("beep.wav");
        for (int i = 0; i < 50 && (players.isEmpty() || players.get(0).getState() != ShadowMediaPlayer.State.STARTED); i++) {
            Thread.sleep(20);
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        audio.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
    }

    /** Web addresses open in the app's web view route with the address as "url"; unknown ones open nothing. */
    @Test
    public void navigationOpensWebPagesInTheWebView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName web = new ComponentName(app, "com.milavan.test.WebView");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(web);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cnuni");
        filter.addDataAuthority("milavan.com", null);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(web, filter);
        INav nav = FeatureRoutes.service("/ap_feature_common/nav");

        assertTrue(nav.toUri(INav.NavParam.from(activity).url("https://pages.example/order?id=1")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("cnuni://milavan.com/new_webview_uc", opened.getDataString());
        assertEquals("https://pages.example/order?id=1", opened.getStringExtra("url"));
        assertTrue(!nav.toUri(INav.NavParam.from(activity).url("other://nothing")));
    }

    /** An upload of a photo that is not there fails as OSS_FILE_NOT_FOUND. */
    @Test
    public void ossReportsAMissingFile() throws Exception {
        IOss oss = FeatureRoutes.service("/ap_feature_common/oss");
        java.util.concurrent.BlockingQueue<String> answers = new java.util.concurrent.LinkedBlockingQueue<>();
        oss.uploadToOss("https://oss.example.invalid", "bucket", "pod/1.jpg", new java.io.File(app.getCacheDir(), "gone.jpg").getPath(),
                System.currentTimeMillis() + 3_600_000L, "ak", "sk", "token", new ICallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        answers.add("ok");
                    }

                    @Override
                    public void onFailure(String code, String msg, Object data) {
                        answers.add(code);
                    }
                });
        assertEquals("OSS_FILE_NOT_FOUND", answers.poll(20, java.util.concurrent.TimeUnit.SECONDS));
    }

    /** Location: with permission and a provider on, the current fix is returned and remembered. */
    @Test
    public void locationReturnsTheCurrentFix() {
        app.registerActivityLifecycleCallbacks(ActivityLifeCycleHelper.getInstance());
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the play-services version meta-data, as the manifest declares it (requested for the manifest)
        android.os.Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (meta == null || !meta.containsKey("com.google.android.gms.version")) {
            android.os.Bundle declared = meta == null ? new android.os.Bundle() : meta;
            declared.putInt("com.google.android.gms.version", app.getResources().getInteger(
                    app.getResources().getIdentifier("google_play_services_version", "integer", app.getPackageName())));
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = declared;
        }
        ILocation location = FeatureRoutes.service("/ap_feature_loc/location");
        location.init(app, false, "test");
        List<LocationModel> fixes = new ArrayList<>();
        location.getCurrentLocation("once", "delivery", true, new ICallback<LocationModel>() {
            @Override
            public void onSuccess(LocationModel model) {
                fixes.add(model);
            }

            @Override
            public void onFailure(String code, String msg, Object data) {
                throw new AssertionError(msg);
            }
        });
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4168);
        fix.setLongitude(-3.7038);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(1, fixes.size());
        assertEquals(40.4168, fixes.get(0).latitude, 1e-6);
        assertEquals(-3.7038, location.getLastLocation().longitude, 1e-6);
    }
}
