/*
 * A preview view that builds colored placeholder views and supplies a WebViewClient for article
 * content. Both colors are resolved once from resources at construction, and createPlaceholder
 * uses them to tint each new placeholder. ContentWebViewClient, an inner class, sends every link
 * to an outside app through the outer context and logs it with the article's id and path.
 * NewsArticleClickListener reaches this view's callback to report taps.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity;
import uk.co.tribehive.fli.cardiff.R;

import app.preview.BasePreviewView;
import app.ui.media.AnalyticsTracker;

public final class NewsPlaceholderView extends BasePreviewView {
    public final Context context;
    public final int previewIndex;
    public final NewsCarouselActivity.NewsActionListener callback;
    public final int blueColor;
    public final int whiteColor;

    public interface NewsPreviewCallback {
    }

    public NewsPlaceholderView(Context context2, int previewIndex2, NewsCarouselActivity.NewsActionListener listener) {
        super(context2);
        this.context = context2;
        this.previewIndex = previewIndex2;
        this.callback = listener;
        this.blueColor = ContextCompat.getColor(context2, R.color.cardiff_dark_blue);
        this.whiteColor = ContextCompat.getColor(context2, R.color.white);
    }

    public final View createPlaceholder(boolean isBlue) {
        // With a null parent, the root's layout attributes are not applied to the returned view.
        View u = LayoutInflater.from(context).inflate(R.layout.view_news_bottom_preview_placeholder, null);
        // A fresh id per call keeps several placeholders in one parent from sharing an id.
        u.setId(View.generateViewId());
        u.setBackgroundColor(isBlue ? blueColor : whiteColor);
        return u;
    }

    public final class ContentWebViewClient extends WebViewClient {
        /**
         * Both fields start empty and are overwritten by the constructor. They tag each logged
         * link event.
         */
        public String newsId = "";
        public String path = "";

        public ContentWebViewClient(String newsId2, String path2) {
            new Handler();
            this.newsId = newsId2;
            this.path = path2;
        }

        /**
         * Every link opens outside the WebView, which never loads it. If no app handles the URL,
         * nothing opens but the event is still logged.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The intent names no target, so the system picks which app views the URL.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(request.getUrl().toString()));
            try {
                NewsPlaceholderView.this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this URL.
            }
            // The log bundle carries the clicked URL under "URL", plus this client's path and news
            // id.
            Bundle bundle = new Bundle();
            bundle.putString("URL", request.getUrl().toString());
            bundle.putString("Path", path);
            bundle.putString("News_ID", newsId);
            AnalyticsTracker.getInstance(NewsPlaceholderView.this.context).logEvent("News_Article_Action___Link", bundle);
            // Returning true tells the WebView the navigation was handled, so the current page
            // stays.
            return true;
        }

        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        /**
         * This overload takes a WebResourceError, which exists only from API 23.
         */
        @RequiresApi(api = 23)
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        }

        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }
}
