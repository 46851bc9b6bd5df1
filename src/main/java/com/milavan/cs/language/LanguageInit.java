/*
 * Sets up the app's language state at startup from the current supply chain id. init registers
 * English plus the chain's languages and default in GlobalUtil, and stores the mtop instance id.
 * It then resolves the current language through LanguageUtil and pushes the matching login locale
 * and protocol region into ExtendedAppProvider. Finally it makes both web view classes refresh
 * their base context through LanguageService. initCNProvider separately picks the login data
 * provider and login language for the same chain ids.
 */
package com.milavan.cs.language;

import android.app.Application;

import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cnuni.service.webview.NewCNWebView;
import com.milavan.cnuni.service.webview.NewCNWebViewUC;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.config.IAppConfigProvider;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.constant.CountryEnum;
import com.milavan.cs.login.config.BrCNAppProvider;
import com.milavan.cs.login.config.EsCNAppProvider;
import com.milavan.cs.login.config.FrCNAppProvider;
import com.milavan.cs.login.config.MxCNAppProvider;
import com.milavan.cs.login.config.RuCNAppProvider;
import com.milavan.cs.login.config.SgCNAppProvider;
import com.milavan.cs.login.config.UsCNAppProvider;
import com.milavan.cs.supplychain.SupplyChainService;

import java.util.Locale;

import tb.ExtendedAppProvider;

public class LanguageInit {

    private static final String TAG = "LanguageInit";

    public static void init(Application application) {

        long time = System.currentTimeMillis();

        // The chain id must not be null, because every branch calls equalsIgnoreCase on it.
        String currentChainId = SupplyChainService.getInstance().getCurrentSupplyChainId();

        // English is registered for every chain before any lookup. As a result, whatever
        // getCurrentLanguage returns below is a registered code, and getLocaleByLanguage yields a
        // non-null locale for getCnLoginLocale to read.
        GlobalUtil.registerLanguage("en", Locale.US, R.string.english);

        new StringBuilder().append("耗时时间-1：").append(System.currentTimeMillis() - time);

        // Each branch registers the chain's extra languages and sets which one is the default; ES
        // and FR also set the provider locale directly.
        if (currentChainId.equalsIgnoreCase("MILAVAN_ES")) {

            GlobalUtil.registerLanguage("es", new Locale("es", "ES"), R.string.spain);
            GlobalUtil.registerLanguage("pt", new Locale("pt", "PT"), R.string.portuguese_normal);

            ExtendedAppProvider.getInstance(application).setLocale(new Locale("es", "ES"));
            GlobalUtil.setDefaultLanguge("es");

            new StringBuilder().append("耗时时间-2：").append(System.currentTimeMillis() - time);

        } else if (currentChainId.equalsIgnoreCase("MILAVAN_FR")) {

            Locale frLocale = Locale.FRANCE;
            GlobalUtil.registerLanguage("fr", frLocale, R.string.french);
            ExtendedAppProvider.getInstance(application).setLocale(frLocale);
            GlobalUtil.setDefaultLanguge("fr");

        } else if (currentChainId.equalsIgnoreCase("MILAVAN_RU")) {

            GlobalUtil.registerLanguage("ru", new Locale("ru", "RU"), R.string.russian);
            GlobalUtil.setDefaultLanguge("ru");

        } else if (currentChainId.equalsIgnoreCase("MILAVAN_BR")) {

            GlobalUtil.registerLanguage("pt", new Locale("pt", "BR"), R.string.portuguese);
            GlobalUtil.setDefaultLanguge("pt");

        }else if (currentChainId.equalsIgnoreCase("MILAVAN_MX")) {

            // Country LA is what getCnLoginLocale later maps to "419", so this locale reaches the
            // login module as es_419.
            GlobalUtil.registerLanguage("es", new Locale("es",CountryEnum.LA.name()), R.string.spanish);
            GlobalUtil.setDefaultLanguge("es");

        }else if (currentChainId.equalsIgnoreCase("MILAVAN_US")) {

            GlobalUtil.registerLanguage("es", new Locale("es",CountryEnum.LA.name()), R.string.spanish);
            GlobalUtil.registerLanguage("zh", Locale.SIMPLIFIED_CHINESE, R.string.chinese);
            GlobalUtil.setDefaultLanguge("en");

        }else if (currentChainId.equalsIgnoreCase("MILAVAN_SG")) {

            // SG registers nothing beyond English. A chain id that matches no branch sets no
            // default, so getCurrentLanguage falls back to "en" when the stored or system language
            // is unregistered.
            GlobalUtil.setDefaultLanguge("en");
        }

        IAppConfigProvider appConfigProvider = AppConfigProviderService.getInstance().getAppConfigProvider();

        IMtopDataProvider mtopDataProvider = appConfigProvider.getMtopDataProvider();

        String region = appConfigProvider.getRegion();

        GlobalUtil.setDefaultMtopInstanceId(mtopDataProvider.getMtopInstance());

        new StringBuilder().append("耗时时间-3：").append(System.currentTimeMillis() - time);

        // Returns the stored language if it is registered, or else the registered default or "en",
        // and persists that choice.
        String language = LanguageUtil.getCurrentLanguage(application);

        new StringBuilder().append("耗时时间-4：").append(System.currentTimeMillis() - time);

        ExtendedAppProvider.getInstance(application).setLocale(LanguageUtil.getCnLoginLocale(LanguageUtil.getLocaleByLanguage(language)));

        new StringBuilder().append("耗时时间-4：").append(System.currentTimeMillis() - time);

        // Only "ru" and "zh" select a specific protocol region; any other value maps to
        // INTERNATIONAL. A null region would throw here, since switching on a null String throws
        // NullPointerException.
        switch (region) {
            case "ru":
                ExtendedAppProvider.getInstance(application).setRegion(CNProtocolRegionEnum.RUSSIA);
                break;
            case "zh":
                ExtendedAppProvider.getInstance(application).setRegion(CNProtocolRegionEnum.CHINA);
                break;
            default:
                ExtendedAppProvider.getInstance(application).setRegion(CNProtocolRegionEnum.INTERNATIONAL);
                break;
        }

        // Each web view created later has its base context passed through refreshLanguage, so it
        // gets the current language's configuration rather than the system one.
        NewCNWebView.setBaseContextModifier(context -> LanguageService.getInstance().refreshLanguage(context));
        NewCNWebViewUC.setBaseContextModifier(context -> LanguageService.getInstance().refreshLanguage(context));

        new StringBuilder().append("耗时时间-6：").append(System.currentTimeMillis() - time);
    }

    /**
     * Sets the CN login data provider and login language for the current supply chain.
     */
    public static void initCNProvider(Application application){

        long time = System.currentTimeMillis();

        String currentChainId = SupplyChainService.getInstance().getCurrentSupplyChainId();

        // Re-registering English is harmless: it overwrites the same map entries that init wrote.
        GlobalUtil.registerLanguage("en", Locale.US, R.string.english);

        new StringBuilder().append("耗时时间-1：").append(System.currentTimeMillis() - time);

        // Each of the seven known chains gets its own login data provider and a fixed login
        // locale; any other chain id leaves both unset.
        if (currentChainId.equalsIgnoreCase("MILAVAN_ES")) {

            CNUniLoginService.setLoginDataProvider(new EsCNAppProvider());
            CNUniLoginService.setLanguage(Locale.GERMANY, application);

            new StringBuilder().append("耗时时间-2：").append(System.currentTimeMillis() - time);

        } else if (currentChainId.equalsIgnoreCase("MILAVAN_FR")) {

            CNUniLoginService.setLoginDataProvider(new FrCNAppProvider());
            CNUniLoginService.setLanguage(Locale.GERMANY, application);

        } else if (currentChainId.equalsIgnoreCase("MILAVAN_RU")) {

            CNUniLoginService.setLoginDataProvider(new RuCNAppProvider());
            CNUniLoginService.setLanguage(new Locale("ru", "RU"), application);

        } else if (currentChainId.equalsIgnoreCase("MILAVAN_BR")) {
            CNUniLoginService.setLoginDataProvider(new BrCNAppProvider());
            CNUniLoginService.setLanguage(Locale.CHINA, application);

        }else if (currentChainId.equalsIgnoreCase("MILAVAN_MX")) {
            CNUniLoginService.setLoginDataProvider(new MxCNAppProvider());
            CNUniLoginService.setLanguage(Locale.CHINA, application);

        }else if (currentChainId.equalsIgnoreCase("MILAVAN_US")) {
            CNUniLoginService.setLoginDataProvider(new UsCNAppProvider());
            CNUniLoginService.setLanguage(Locale.CHINA, application);

        }else if (currentChainId.equalsIgnoreCase("MILAVAN_SG")) {
            CNUniLoginService.setLoginDataProvider(new SgCNAppProvider());
            CNUniLoginService.setLanguage(Locale.CHINA, application);

        }
    }
}
