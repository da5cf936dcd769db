package app.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.NewsPlaceholderView;

/**
 * Base of the builders that make an article's body views, and the web client of those views.
 */
public class BasePreviewView {

    public BasePreviewView(Context context) {
    }

    /**
     * A link tapped in an article's web content opens outside the app, in whatever handles it.
     */
    public static class PreviewWebViewClient extends WebViewClient {
        public final Context context;

        public PreviewWebViewClient(NewsPlaceholderView view) {
            this.context = view.context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
            } catch (ActivityNotFoundException e) {
                // No installed app handles this URL.
            }
            return true;
        }
    }
}
