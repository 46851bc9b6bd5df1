/*
 * Sets up the Spanish-market app through the LdsApp hooks. Before initialization it sets the push
 * notification target and receiver, the image save path, and location through the router. It
 * supplies the home, splash and login classes, the ES country and es_ES locale, three languages
 * and a Google Map embed view for the web bridge. Old-database migration runs after user login and
 * after offline DB init, only in the main process, and when it finishes it starts offline data for
 * the logged-in employee.
 */
package com.milavan.cs.global.es;

import android.taobao.windvane.embed.WVEVManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.enums.Country;
import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.monemonitor.MoneMonitorInit;
import com.milavan.ap.core.offline.OfflineInitializer;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.embedview.GoogleMapEmbedView;
import com.milavan.ap.feature.impl.img.ImgService;
import com.milavan.ap.feature.impl.img.adapter.IImgServiceProvider;
import com.milavan.ap.feature.intf.Paths;
import com.milavan.ap.feature.intf.location.ILocation;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cs.global.es.db.DataMigration;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.cs.global.es.login.EsLoginDataProvider;
import com.milavan.cs.global.es.splash.EsSplashActivity;
import com.milavan.lds.biz.base.accs.ApAgooService;
import com.milavan.lds.biz.base.application.LdsApp;
import com.milavan.lds.biz.base.home.BaseHomeActivity;
import com.taobao.agoo.TaobaoRegister;

import java.util.Locale;

public class EsApp extends LdsApp {
    private static final String TAG = EsApp.class.getSimpleName();

    @Override
    public void beforeInitialize() {
        // Runs before the base setup; see initAppStartTool, which only checks the process.
        initAppStartTool();
        super.beforeInitialize();
        // A tapped push notification opens NewHomeActivity by default, the same class returned as
        // the home activity.
        ApAgooService.setNotificationDefaultActivity(NewHomeActivity.class);
        // The receiver service is registered by its class name.
        TaobaoRegister.setAgooMsgReceiveService(ApAgooService.class.getName());
        initImgService();
        initLocation();
    }

    private void initLocation() {
        // The location manager takes the app's context and the recent fixes saved before; without
        // continuous positioning it keeps nothing under the namespace of its remote config.
        ILocation location = (ILocation) ARouter.getInstance().build(Paths.Location.FEATURE_LOCATION).navigation();
        location.init(this, false, "locus-config");
    }

    private void initImgService() {
        // The provider is a static field, so it applies app-wide. The path is computed on each
        // call, so it follows the current day's temp cache directory.
        ImgService.imgServiceProvider = new IImgServiceProvider() {
            @Override
            public String getPhotoSavePath() {
                return ImageTempCacheUtil.getImageTempCacheDirToday(EsApp.this);
            }
        };
    }

    @Override
    public void onUserLogin() {
        super.onUserLogin();
        // Runs after the base login handling.
        oldDatabaseMigration();
    }

    private void oldDatabaseMigration() {
        try {
            // Only the main process migrates; other processes skip it.
            if (AppUtils.isMainProcess(this)) {
                DataMigration.getInstance(EsApp.this).doConvert(new DataMigration.ConvertCallBack() {
                    @Override
                    public void afterConvert() {
                        IUser user = (IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
                        // Offline init starts only for a logged-in user, keyed by employee id.
                        if (user.isLogin()) {
                            OfflineInitializer.getInstance().start(user.getEmployeeId());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in the process check or the migration is logged, not thrown, so login
            // and offline init carry on.
            StringBuilder oldDatabase = new StringBuilder("oldDatabaseMigration : ");
            oldDatabase.append(e.getMessage());
            Log.e(TAG, oldDatabase.toString(), e);
        }
    }

    @NonNull
    @Override
    public Class<? extends BaseHomeActivity> getHomeActivityClass() {
        return NewHomeActivity.class;
    }

    @Override
    public String getAppFlavor() {
        return "";
    }


    @Override
    public String getDefaultCountryCode() {
        // Gives the enum name "ES".
        return Country.ES.name();
    }

    @Override
    public Locale getDefaultLocale() {
        // A new Locale on each call; initLanguage uses it for the Spanish entry.
        return new Locale("es", "ES");
    }

    @Override
    public void initAppStartTool() {
        // An exception from the process check is swallowed, so startup goes on.
        try {
            boolean isMainProcess = AppUtils.isMainProcess(this);
            if (!isMainProcess) {
                return;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initBizJsBridge() {
        super.initBizJsBridge();
        // Registered under the name "googlemap" after the base bridges are set up.
        WVEVManager.registerEmbedView("googlemap", GoogleMapEmbedView.class, true);
    }

    @Override
    public void initLanguage() {
        // The English label comes from the image feature's resources, while Spanish and Portuguese
        // come from the lds base resources.
        LanguageUtils.getInstance().addLanguages(Locale.US, com.milavan.ap.feature.impl.img.R.string.english);
        Locale spanishLocale = getDefaultLocale();
        LanguageUtils.getInstance().addLanguages(spanishLocale, com.milavan.lds.biz.base.R.string.spanish);
        // Portuguese as used in Portugal.
        Locale portuguese = new Locale("pt", "PT");
        LanguageUtils.getInstance().addLanguages(portuguese, com.milavan.lds.biz.base.R.string.portuguese);
    }

    @Override
    public void initMone() {
        // The alias adapter is set before super.initMone runs.
        MoneMonitorInit.getInstance().setAliasAdapter(new MoneMonitorInit.AliasAdapter() {
            @Override
            public Class getAliasWelcome() {
                return EsSplashActivity.class;
            }

            @Override
            public Class getAliasLogin() {
                return CnUserLoginActivity.class;
            }

            @Override
            public Class getAliasHome() {
                return NewHomeActivity.class;
            }
        });
        super.initMone();
    }

    @Override
    public ILoginDataProvider getLoginDataProvider() {
        // A new provider is made on each call.
        return new EsLoginDataProvider();
    }

    @Override
    public void initOffline(OfflineInitializer.Aspect aspect) {
        // The aspect argument is not passed on. The base gets one whose afterDbInit runs the
        // old-database migration.
        super.initOffline(new OfflineInitializer.Aspect() {
            @Override
            public void afterDbInit() {
                oldDatabaseMigration();
            }
        });
    }
}
