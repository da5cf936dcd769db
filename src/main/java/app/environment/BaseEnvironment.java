/*
 * Chooses the API, CMS and push endpoints from a separate environment type per service, with
 * subclasses supplying the production and development values. The type fields start at Production
 * and the custom strings start empty until loadEnvironments fills them from encrypted preferences.
 * The getters read these public fields on every call, so a change shows up only after loading or
 * direct assignment. loadEnvironment turns a stored ordinal string into an EnvironmentType and
 * falls back to Production on anything it cannot use.
 */
package app.environment;

import android.content.Context;

import app.ui.media.AppPreferences;

import kotlin.NoWhenBranchMatchedException;

/** @noinspection unused*/
public abstract class BaseEnvironment {

    /**
     * Saved choices are stored as ordinals and decoded by indexing values(), so reordering these
     * constants changes what existing saved values mean.
     */
    public enum EnvironmentType {
        Production,
        Development,
        Custom
    }

    /**
     * Preference keys read by loadEnvironments; each of the four environment keys holds an ordinal
     * as a string.
     */
    public final String cmsEnvironmentKey = "CmsEnvironment";
    public final String apiEnvironmentKey = "ApiEnvironment";
    public final String pushEnvironmentKey = "PushEnvironment";
    public final String iconEnvironmentKey = "IconEnvironment";

    public final String cmsCustomEnvironmentKey = "CmsCustomEnvironment";
    public final String apiCustomEnvironmentKey = "ApiCustomEnvironment";

    public final String cmsUsernameKey = "CmsUsername";
    public final String cmsPasswordKey = "CmsPassword";

    /**
     * Production until loadEnvironments runs, so getters called before loading resolve to the
     * production values.
     */
    public EnvironmentType cmsEnvironmentType = EnvironmentType.Production;
    public EnvironmentType apiEnvironmentType = EnvironmentType.Production;
    public EnvironmentType pushEnvironmentType = EnvironmentType.Production;
    public EnvironmentType iconEnvironmentType = EnvironmentType.Production;

    public String customApiUrl = "";
    public String customCmsUrl = "";
    public String customPushUrl = "";
    public String customCmsPassword = "";

    public abstract String productionApiUrl();
    public abstract String developmentApiUrl();
    /**
     * Custom returns customApiUrl exactly as loaded, with no fallback when it is empty. A null
     * apiEnvironmentType makes the switch throw NullPointerException before any case runs.
     */
    public final String getApiUrl() {
        switch (apiEnvironmentType) {
            case Production:
                return productionApiUrl();

            case Development:
                return developmentApiUrl();

            case Custom:
                return customApiUrl;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public abstract String productionCmsUrl();
    public abstract String developmentCmsUrl();
    public final String getCmsUrl() {
        switch (cmsEnvironmentType) {
            case Production:
                return productionCmsUrl();
            case Development:
                return developmentCmsUrl();
            case Custom:
                return customCmsUrl;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The password follows cmsEnvironmentType rather than a type of its own, so it always switches
     * together with getCmsUrl.
     */
    public final String getCmsPassword() {
        switch (cmsEnvironmentType) {
            case Production:
                return "";
            case Development:
                return developmentCmsPassword();
            case Custom:
                return customCmsPassword;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public abstract String developmentCmsPassword();

    public abstract String developmentPushUrl();
    public abstract String clientName();
    /**
     * Production yields an empty string.
     */
    public final String getPushUrl() {
        switch (pushEnvironmentType) {
            case Production:
                return "";
            case Development:
                return developmentPushUrl();
            case Custom:
                return customPushUrl;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * A fixed host of another service: in the Custom API environment every host is the custom one.
     */
    public final String hostUrl(String url) {
        // For example, with Development or Production selected the argument comes back unchanged;
        // only Custom replaces it.
        return apiEnvironmentType == EnvironmentType.Custom ? customApiUrl : url;
    }

    /**
     * Reads the choices TestingOptionsActivity saved, so the next clients follow them.
     */
    public final void loadEnvironments(Context context) {
        cmsEnvironmentType = loadEnvironment(context, cmsEnvironmentKey);
        apiEnvironmentType = loadEnvironment(context, apiEnvironmentKey);
        pushEnvironmentType = loadEnvironment(context, pushEnvironmentKey);
        iconEnvironmentType = loadEnvironment(context, iconEnvironmentKey);
        // Each custom value defaults to empty when nothing is stored, so Custom with no saved URL
        // makes the getters return an empty string.
        customApiUrl = AppPreferences.getEncryptedString(context, apiCustomEnvironmentKey, "");
        customCmsUrl = AppPreferences.getEncryptedString(context, cmsCustomEnvironmentKey, "");
        customCmsPassword = AppPreferences.getEncryptedString(context, cmsPasswordKey, "");
        // The testing options show customPushUrl in the CMS user-name field, which stores it under cmsUsernameKey.
        customPushUrl = AppPreferences.getEncryptedString(context, cmsUsernameKey, "");
    }

    public static EnvironmentType loadEnvironment(Context context, String key) {
        // Worked cases: nothing stored gives the default "-1", which parses below zero and yields
        // Production; "1" yields Development; "2" yields Custom; "7" runs past values() and "x"
        // fails to parse, and both land in the catch, which also returns Production.
        String value = AppPreferences.getEncryptedString(context, key, "-1");
        try {
            if (Integer.parseInt(value) < 0)
                return EnvironmentType.Production;

            return EnvironmentType.values()[Integer.parseInt(value)];
        }
        catch (Exception e)
        {
            return EnvironmentType.values()[EnvironmentType.Production.ordinal()];
        }
    }
}
