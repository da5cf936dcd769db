/*
 * View-binding holder for a page layout with a root RelativeLayout, banner and logo images, a
 * divider and a WebView. All of them are non-null references set once in the constructor, and
 * getRoot returns the RelativeLayout.
 */
package layout;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final WebView webView;

    public PageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage,
            @NonNull View divider, @NonNull ImageView logoImage, @NonNull WebView webView) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.divider = divider;
        this.logoImage = logoImage;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
