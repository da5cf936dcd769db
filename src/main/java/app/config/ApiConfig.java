/*
 * Holds the app's endpoint and client settings as one shared object built on BaseEnvironment. The
 * overrides supply the fixed production and development API, CMS and push addresses, plus the
 * client name and CMS password, and the base class decides which of them its own getters return.
 * load fills the shared instance from preferences through loadEnvironments and returns it, so
 * callers should run it before reading anything that depends on the loaded environments. baseUrl
 * and getBaseUrl return the base class's getCmsUrl result rather than either website constant.
 */
package app.config;

import android.content.Context;

import app.environment.BaseEnvironment;

public final class ApiConfig extends BaseEnvironment {
    /**
     * Created when the class initialises; current refers to this same object, so a load through
     * either name changes what both see.
     */
    public static final ApiConfig INSTANCE = new ApiConfig();
    /**
     * The configuration in use, with the environments last loaded from preferences.
     */
    public static final ApiConfig current = INSTANCE;

    /**
     * Loads the saved environments into the shared instance and returns it.
     */
    public static ApiConfig load(Context context) {
        INSTANCE.loadEnvironments(context);
        return INSTANCE;
    }

    public static final String API_URL = "https://api.platform.example/";
    public static final String API_DEV_URL = "https://apidev.platform.example/";

    public static final String STAGING_URL = "https://staging.club.example/";
    public static final String WEBSITE_URL = "https://www.club.example/";
    /**
     * Shares the staging value, so changing STAGING_URL also moves the media address.
     */
    public static final String MEDIA_URL = STAGING_URL;

    public static final String PUSH_DEV_URL = "https://apidev.sample-host.example/";

    public static final String CDN_URL = "https://cdn.club.example/";

    static public final String CLIENT_NAME = "sampleclub";
    /**
     * Also returned by developmentCmsPassword, so this one value serves as both client key and CMS
     * password.
     */
    static public final String CLIENT_KEY = "YOUR_CLIENT_KEY";

    @Override
    public final String productionApiUrl() {
        return API_URL;
    }

    @Override
    public final String developmentApiUrl() {
        return API_DEV_URL;
    }

    @Override
    public final String productionCmsUrl() {
        return WEBSITE_URL;
    }

    @Override
    public final String developmentCmsUrl() {
        return  STAGING_URL;
    }

    @Override
    public final String developmentCmsPassword() {
        return CLIENT_KEY;
    }

    @Override
    public final String developmentPushUrl() {
        return PUSH_DEV_URL;
    }

    /**
     * The website the content links and web views resolve against.
     */
    public final String baseUrl() {
        return getCmsUrl();
    }

    /**
     * Same result as baseUrl, for callers that use getter-style names.
     */
    public final String getBaseUrl() {
        return getCmsUrl();
    }

    @Override
    public final String clientName() {
        return CLIENT_NAME;
    }

    public final String getCdnUrl() {
        return CDN_URL;
    }

    public final String getMediaUrl() {
        return MEDIA_URL;
    }

}
