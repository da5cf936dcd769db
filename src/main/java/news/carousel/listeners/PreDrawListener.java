/*
 * One-shot pre-draw hook: once the preview view has been measured, it stores the view's height
 * plus the offset as fragment.position and parks the preview there. With offset 20 and height 200,
 * the preview sits at 220. It unregisters itself first and returns true so the frame still draws.
 */
package news.carousel.listeners;

import android.view.ViewTreeObserver;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final NewsArticleFragment fragment;
    public final float offset;

    public PreDrawListener(NewsArticleFragment fragment, float offset)
    {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public boolean onPreDraw()
    {
        fragment.previewView.getViewTreeObserver().removeOnPreDrawListener(this);

        fragment.position = (int) (offset + fragment.previewView.getHeight());
        fragment.previewView.setTranslationY(fragment.position);

        return true;
    }
}
