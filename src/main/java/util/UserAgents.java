/*
 * Builds the User-Agent string from the app's label, its version name, the device model and the
 * Android release.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The one User-Agent every client sends: "&lt;app name&gt;/&lt;version&gt; (&lt;model&gt;; Android &lt;release&gt;) Mobile".
 */
public class UserAgents {

    public static String getUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the version is left empty instead of failing, giving
            // "Name/ (Model; Android <release>) Mobile".
            version = "";
        }
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return appName + "/" + version + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ") Mobile";
    }
}
