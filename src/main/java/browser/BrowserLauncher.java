package browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address outside the app, in the browser: the selector leaves out this app's own
 * link filter, which matches the club site's addresses too.
 */
public final class BrowserLauncher {
    public final Context context;

    public BrowserLauncher(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setSelector(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER));
        context.startActivity(intent);
    }
}
