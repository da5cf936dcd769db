/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The app's one Cast context. Like the real one it is built from the OptionsProvider that the
 * manifest names (meta-data OPTIONS_PROVIDER_CLASS_NAME); it finds no cast device, so it reports
 * NO_DEVICES_AVAILABLE to each state listener and its sessions never start.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class CastContext {
    static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized Task<CastContext> getSharedInstance(Context context, Executor executor) {
        if (sharedInstance == null) {
            try {
                readOptions(context.getApplicationContext());
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            sharedInstance = new CastContext();
        }
        return Tasks.forResult(sharedInstance);
    }

    /** The synchronous form: the shared context, built on first use. */
    public static CastContext getSharedInstance(Context context) {
        return getSharedInstance(context, Runnable::run).getResult();
    }

    private static void readOptions(Context context) throws Exception {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String name = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_KEY);
        if (name == null) {
            throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_KEY);
        }
        OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        provider.getCastOptions(context);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        listener.onCastStateChanged(CastState.NO_DEVICES_AVAILABLE);
    }

    public void removeCastStateListener(CastStateListener listener) {
    }
}
