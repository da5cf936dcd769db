package browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web address outside the app, in whatever handles ACTION_VIEW for it (the browser). */
public final class BrowserLauncher {
    public final Context context;

    public BrowserLauncher(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
