/*
 * Application subclass that starts crash reporting, disables the home-screen widget receiver when
 * no widget is placed, creates the billing client and then applies the app language.
 * updateAppLanguage picks the language in this order: the "locale" preference, a stored "userlang"
 * that is in the supported list, the system language, and finally a default string resource. It
 * saves the result under "applicationlang", and onConfigurationChanged reads that value back so a
 * system locale change does not replace it. One Handler is created with the application and handed
 * out by getHandler.
 */
package com.jalrenix.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.jalrenix.app.service.WidgetService;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.app.widget.WidgetBroadcastReceiver;
import com.jalrenix.voice.R;
import com.bugsense.trace.BugSenseHandler;

import net.wellevo.lib.BillingClient;
import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.j;

import java.util.Locale;

public class MAssistantApplication extends Application {

	/**
	 * Handler() binds to the Looper of the thread that creates the application object, so posted
	 * work runs on that thread.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate() {
		final Preferences prefs = Preferences.getInstance(this);
		// BugSense initialization
		String apiKey = prefs.getString("CustomBugSenseApiKey", AppConfig.isBugReportingDisabled(this) ? null : "YOUR_BUGSENSE_API_KEY");
		// A "CustomBugSenseApiKey" preference, when present, wins. Otherwise the key is null when
		// AppConfig disables bug reporting, and a session is started only for a non-null key.
		if (apiKey!= null){
			BugSenseHandler.initAndStartSession(this, apiKey);
		}

		// disable widget if it is not used
		final Context context = getApplicationContext();
		// DONT_KILL_APP disables the widget receiver without stopping the running process; no code
		// in this class enables it again.
		if (!WidgetService.hasWidgets(context)) {
			final ComponentName widget = new ComponentName(context, WidgetBroadcastReceiver.class);
			context.getPackageManager().setComponentEnabledSetting(widget, 
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}

        // Monetization setup
        try {
            // All billing setup shares one try, so a BillingException skips the remaining steps in
            // this block and startup goes on without billing.
            String code = AppConfig.getConfig(context).getString("MN_CODE", "YOUR_MN_CODE");
            new BillingClient(code, context);

            // The "MonetizationTestMode" preference defaults to false and is passed to j.a.
            boolean enableLog = prefs.getBoolean("MonetizationTestMode", false);
            j.a();
            j.a(enableLog);
        } catch (BillingException e) {
            // monetization is not available, continue without it
        }

		// super.onCreate runs after crash reporting, widget and billing setup, and the language is
		// applied last.
		super.onCreate();

        updateAppLanguage();
	}

	public final Handler getHandler() {
		return handler;
	}

    /**
     * The language is chosen from the "locale" preference, then from "userlang" in the
     * PreferenceStore if it appears in R.array.appLangs, then from the system language if listed,
     * then from R.string.defaltAppLang. For example, with no "locale" preference, "userlang" set
     * to "de" but not listed, and the system language "en" listed, lang becomes "en".
     */
    private void updateAppLanguage() {
        final Resources resources = getBaseContext().getResources();
        final PreferenceStore ps = PreferenceStore.getInstance(this);
        String userLang = ps.getString("userlang");

        // loading current locale from system configuration
        final Locale locale = resources.getConfiguration().locale;
        String lang = null;

        final Preferences prefs = Preferences.getInstance(getApplicationContext());
        String settLang = prefs.getString("locale", null);
        // A non-empty "locale" preference is used as is, with no check against the supported list.
        if (TextUtils.isEmpty(settLang)) {
            // searching for app language supported by the system
            final String[] appLangs = resources.getStringArray(R.array.appLangs);

            if (!TextUtils.isEmpty(userLang)) {
                // configured language, exist among the list of supported languages
                for (String s : appLangs) {
                    // Only an exact, case-sensitive match with a listed code is accepted.
                    if (s != null && s.equals(userLang)) {
                        lang = s;
                        break;
                    }
                }
            }

            // preferred user language is unknown, substitute an available language
            if (lang == null) {
                // This fallback runs both when "userlang" is empty and when it matched no listed
                // language.
                final String current;
                if (locale != null) {
                    current = locale.getLanguage();
                } else {
                    current = null;
                }

                if (current != null) {
                    for (String s : appLangs) {
                        if (s != null && s.equals(current)) {
                            lang = s;
                        }
                    }
                }
            }

            // no language found
            if (lang == null) {
                // When neither source matched, the default string resource supplies the language.
                lang = resources.getString(R.string.defaltAppLang);
            }

        } else {
            // found exist application language set via Preferences instead of PreferenceStore
            lang = settLang;
        }

        // application language
        if (lang != null) {
            final Configuration newConfig = new Configuration(resources.getConfiguration());
            // Country and variant come from the current system locale, so only the language
            // changes. For example, system fr_CA with lang "en" gives en_CA.
            newConfig.locale = new Locale(lang, locale.getCountry(), locale.getVariant() );
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            // Locale.setDefault makes JVM-wide formatting follow the same locale as the app
            // resources.
            Locale.setDefault(newConfig.locale);

            // store app_lang in preference store;
            ps.putString("applicationlang", lang);
        }
    }


	@Override
	public void onTerminate() {
		BugSenseHandler.closeSession(this);

        super.onTerminate();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        final PreferenceStore ps = PreferenceStore.getInstance(this);
        String appLang = ps.getString("applicationlang");

        // When the incoming language differs from the stored app language, a copy of the current
        // resource configuration carrying the app language is applied. That copy, not newConfig,
        // is passed to super.
        if (!appLang.equals(newConfig.locale.getLanguage())) {
			// restore correct app language
            final Resources resources = getBaseContext().getResources();
            // loading current locale
            final Locale locale = resources.getConfiguration().locale;
            // updateConfiguration from current settings
            final Configuration newCfg = new Configuration(resources.getConfiguration());
            newCfg.locale = new Locale(appLang, locale.getCountry(), locale.getVariant() );
            resources.updateConfiguration(newCfg, resources.getDisplayMetrics());
            Locale.setDefault(newCfg.locale);
            super.onConfigurationChanged(newCfg);
        }
		else {
			// The languages already agree, so the system configuration is passed through
			// unchanged.
			super.onConfigurationChanged(newConfig);
		}
	}
}
