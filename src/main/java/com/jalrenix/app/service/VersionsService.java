/*
 * Keeps the app's update state on the device. fetchVersion builds a GET_VERSION request from the
 * stored build id, the current version name and the app domain, runs it, and writes the update
 * importance, update URL and latest version name into PreferenceStore. getValue reads those stored
 * keys back for callers, and invoke offers a check that reports through ErrorService whether the
 * app is already current. start begins the version push and clears any update notifications left
 * from earlier runs, and stop ends the push.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.ErrorResult;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestParam;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.protocol.ErrorInfo;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.push.Push;
import com.jalrenix.app.push.VersionPush;
import com.jalrenix.app.push.update.UpdateImportance;
import com.jalrenix.app.push.update.VersionInfo;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.voice.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本服务，从服务器获取最新版本信息
 */
public class VersionsService extends BaseService {
    /**
     * TAG
     */
    private static final String TAG = VersionsService.class.getSimpleName();
    /**
     * 版本更新推送
     */
    private Push versionPush;

    /**
     * 构造方法
     *
     * @param service {@link MAssistantService}
     */
    public VersionsService(final MAssistantService service) {
        super(service);
        // The push gets this service and the host service, so it must be created before start and
        // stop use it.
        this.versionPush = new VersionPush(this, service);
    }

    @Override
    public final String getServiceName() {
        return "versions";
    }

    @Override
    public final void start() {
        super.start();
        this.versionPush.start();
        // Clearing at start means update notifications posted in an earlier run do not stay
        // visible after the service comes up again.
        this.cancelUpdateNotifications();
    }

    @Override
    public final Object invoke(final Activity activity, final String method,
            final Object param) {
        // isLastVersion blocks on a network request through checkLastVersion, and
        // killUpdateNotifications always answers TRUE; any other method name goes to the base
        // class.
        if ("isLastVersion".equals(method)) {
            return this.checkLastVersion();
        } else if ("killUpdateNotifications".equals(method)) {
            this.cancelUpdateNotifications();
            return Boolean.TRUE;
        } else {
            return super.invoke(activity, method, param);
        }
    }

    @Override
    public final Object getValue(final String key) {
        Object result = null;
        // These keys hold what the last fetchVersion call stored, so they stay empty until a fetch
        // has finished or failed at least once.
        if (key.equals("updateUrl")) {
            // 获取最新版本的更新地址
            result = PreferenceStore.getInstance(this.context)
                    .getString("updateUrl", null);
        } else if (key.equals("updateImportance")) {
            // 版本升级的重要级别
            final String value = PreferenceStore.getInstance(this.context)
                    .getString("updateImportance", null);
            // A missing or empty stored value is reported as the NONE level, so callers always get
            // a level string for this key.
            if (TextUtils.isEmpty(value)) {
                result = UpdateImportance.NONE.toString();
            } else {
                result = value;
            }
        } else if (key.equals("appVersionNameAndCode")) {
            result = this.getVersionNameAndCode();
        } else {
            // 其他属性调用父类的方法获取
            result = super.getValue(key);
        }
        return result;
    }

    @Override
    public final void stop() {
        super.stop();
        this.versionPush.stop();
    }

    /**
     * 获取当前版本号
     *
     * @param targetContext {@link Context}
     * @return 版本号
     */
    public static String getVersionName(final Context targetContext) {
        // A "VersionName" entry in Preferences takes priority over the installed package's
        // versionName. The package manager is asked only when that entry is null, and the result
        // is null if the package cannot be found.
        String versionName = Preferences.getInstance(targetContext)
                .getString("VersionName", (String)null);
        if (null == versionName) {
            try {
                versionName = targetContext.getPackageManager()
                        .getPackageInfo(targetContext.getPackageName(), 0)
                        .versionName;
            } catch (final PackageManager.NameNotFoundException ex) {
                versionName = null;
            }
        }
        return versionName;
    }

    /**
     * 获取当前的版本号和版本代码
     *
     * @return 当前版本号
     */
    private String getVersionNameAndCode() {
        String versionName = null;
        Integer versionCode = null;
        try {
            versionName = this.context.getPackageManager().getPackageInfo(
                    this.context.getPackageName(), 0).versionName;
            // versionCode is read from a second getPackageInfo call on the same package, so both
            // values come from the same installed package.
            versionCode = this.context.getPackageManager().getPackageInfo(
                    this.context.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException ex) {
            // 找不到包信息时版本代码为空
            versionCode = null;
        }
        // Joins name and code with a dot, so name "2.1" and code 35 give "2.1.35". Null is
        // returned only when both are missing, which is what happens when the package lookup
        // throws.
        return (!TextUtils.isEmpty(versionName) || versionCode != null) ? String
                .format("%s.%d", versionName, versionCode) : null;
    }

    /**
     * 从服务器获取最新版本
     *
     * @return 是否已经是最新版本
     */
    private Boolean checkLastVersion() {
        final ErrorService errorService = (ErrorService) this.service
                .getService("errors");
        if (errorService != null) {
            // "last" is reset to "0" before each check, so an error from an earlier check does not
            // outlive a new one.
            errorService.setError("last", "0");
        }
        try {
            this.fetchVersion();
        } catch (final ErrorResult ex) {
            final ErrorInfo error = ex.getError();
            // NOT_MODIFIED is the only outcome that counts as up to date. A NOT_FOUND code records
            // NOT_FOUND, while any other error code leaves "last" at "0" and still returns false.
            if (error.getCode() == ErrorCode.NOT_MODIFIED) {
                // 未修改，已是最新版本
                return true;
            } else if (error.getCode() == ErrorCode.NOT_FOUND) {
                // 未找到
                if (errorService != null) {
                    errorService.setError("last", ErrorCode.NOT_FOUND);
                }
            }
        } catch (final RequestException ex) {
            if (errorService != null) {
                // Request failures that are not handled above are recorded as WEB_SERVICE_ERROR.
                errorService.setError("last", "WEB_SERVICE_ERROR");
            }
        }
        return false;
    }

    /**
     * 从服务器获取最新版本信息并保存
     */
    public final VersionInfo fetchVersion()
            throws RequestException{
        final PreferenceStore pStore = PreferenceStore.getInstance(this.context);
        final String buildId = pStore.getString("CURRENT_AD_ID", null);
        final String version = getVersionName(this.context);
        final String domain = this.context.getString(R.string.app_domain);

        // 如果获取到的参数中有一个为空，请求为空
        Request request = null;
        // The request stays null unless build id, version and domain are all non-empty.
        if (!TextUtils.isEmpty(buildId) && !TextUtils.isEmpty(version)
                && !TextUtils.isEmpty(domain)) {
            request = new Request(RequestType.GET_VERSION);
            // 添加Domain，version，market三个参数
            request.addParam(RequestParam.DOMAIN, domain);
            request.addParam(RequestParam.VERSION, version);
            request.addParam(RequestParam.MARKET, buildId);
        }

        Result result = null;
        VersionInfo version1 = null;
        // These defaults (no version name, empty URL, NONE) are what gets stored whenever the
        // reply gives no usable version.
        String versionName = null, updateUrl = "";
        UpdateImportance updateImportance = UpdateImportance.NONE;

        try {
            final ImageDownloader downloader = ImageDownloader
                    .getInstance(this.context);
            result = downloader.execute(request);
        } catch (final Throwable ex) {
            // 请求失败时清除升级的重要级别和更新地址
            pStore.putString("updateImportance", updateImportance.toString());
            pStore.putString("updateUrl", updateUrl);
            throw ex;
        }

        if (result != null && result.getDataObject() != null) {
            try {
                final JSONObject json = result.getDataObject();
                version1 = new VersionInfo();
                // The value is not kept, but reading it makes "description" a required key: if it
                // is missing, the JSONException discards the whole VersionInfo just as a missing
                // "version", "url" or "status" would.
                json.getString("description");
                version1.setVersion(json.getString("version"));
                version1.setUrl(json.getString("url"));
                final String importance = json.getString("status");
                if (importance != null) {
                    // "critical" and "non-critical" are the only status values that give an update
                    // level; any other string becomes NONE.
                    if (importance.equals("critical")) {
                        // 紧急的重要级别
                        version1.setImportance(UpdateImportance.CRITICAL);
                    } else if (importance.equals("non-critical")) {
                        // 非紧急的重要级别
                        version1.setImportance(UpdateImportance.NON_CRITICAL);
                    } else {
                        // 收到不认识的值，将其默认为没有新版本
                        version1.setImportance(UpdateImportance.NONE);
                    }
                } else {
                    version1.setImportance(UpdateImportance.NONE);
                }
            } catch (final JSONException ex) {
                version1 = null;
            }
        }

        if (version1 != null) {
            versionName = version1.getVersion();
            // The URL and importance are taken only when a version name is present; otherwise the
            // defaults are written below.
            if (null != versionName) {
                updateUrl = version1.getUrl();
                updateImportance = version1.getImportance();
            }
        }

        // 保存升级的重要级别
        pStore.putString("updateImportance", updateImportance.toString());
        // 保存版本的更新地址
        pStore.putString("updateUrl", updateUrl);
        // 保存获取到的最新版本号
        if (null != versionName) {
            // The stored versionName is overwritten only when the reply has one, so a failed parse
            // keeps the previously saved value.
            pStore.putString("versionName", versionName);
        }
        return version1;
    }

    /**
     * 清除所有与更新有关的通知
     */
    private void cancelUpdateNotifications() {
        final NotificationHelper notificationHelper = NotificationHelper
                .getInstance(this.service);
        // Both update notifications are cancelled by the resource ids they were posted under.
        notificationHelper.cancel(R.xml.versions_pushmostnew);
        notificationHelper.cancel(R.xml.versions_pushnew);
    }
}
