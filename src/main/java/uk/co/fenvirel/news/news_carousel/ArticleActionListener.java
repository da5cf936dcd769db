package uk.co.fenvirel.news.news_carousel;

import android.content.Context;
import android.content.Intent;

import app.ui.LoginEntryHelper;
import uk.co.fenvirel.gallery.GalleryActivity;

/**
 * What a tap in an article's body asks for: 1 an image (the article's gallery opened on it),
 * 2 another article by its path alias, 4 a video entry (through the sign-in and subscription gate).
 */
public final class ArticleActionListener implements NewsCarouselActivity.NewsActionListener {
    public final NewsArticleFragment fragment;

    public ArticleActionListener(NewsArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int action, String id) {
        Context context = fragment.context;
        if (action == 1) {
            Intent intent = new Intent(context, GalleryActivity.class);
            intent.putExtra("news_path", fragment.newsPath);
            intent.putExtra("image_url", id);
            context.startActivity(intent);
        } else if (action == 2) {
            Intent intent = new Intent(context, NewsCarouselActivity.class);
            intent.putExtra("news_path", id);
            context.startActivity(intent);
        } else if (action == 4) {
            new LoginEntryHelper(context).openEntry(id);
        }
    }
}
