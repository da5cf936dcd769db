/*
 * Renders a NewsFeed emission into a NewsArticleFragment: header fields on every emission, and the
 * article body plus an analytics event only while the fragment's shouldRefresh flag is set. The
 * body is built by turning each recognised content block into an Observable, appending an extras
 * task and a feed task, and concatenating them. ViewAddingObserver then adds their views to
 * contentContainer on the main thread, in list order. shouldRefresh is cleared before the rebuild
 * and set again by HideLoadingRunnable, so repeated emissions refresh only the header. Errors hide
 * the next-article preview and switch off autoLoad, the same as TitleObserver.
 */
package news.carousel.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.feed.ContentSubscriber;
import app.feed.ContentViewSource;

import app.countdown.DateTimeUtils;

import app.push2.RxEventHandler;

import dispatch.TaskDispatcher;

import app.icons.FieldImageUrls;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import app.ui.media.AnalyticsTracker;
import app.ui.media.ImageLoader;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldContent;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import app.ui.HtmlContentSubscriber;

import app.ui.NewsPlaceholderView;
import app.ui.ViewAddingObserver;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;
import uk.co.fenvirel.news.news_carousel.VideoClickListener;
import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.Observable;

public final class NewsFeedObserver implements Observer
{
    public final NewsArticleFragment fragment;

    public NewsFeedObserver(NewsArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(Throwable e)
    {
        NewsArticleFragment fragment = this.fragment;
        fragment.previewView.setVisibility(View.GONE);
        fragment.autoLoad = false;
    }

    @Override
    public void onNext(Object o)
    {
        // An emission that is not a NewsFeed throws ClassCastException here; a null one is skipped
        // by the check below.
        NewsFeed newsFeed = (NewsFeed) o;

        if(newsFeed != null) {

            String newsTitle = newsFeed.getTitle();

            if(newsTitle == null)
            {
                newsTitle = "";
            }

            if (newsFeed.isaVideo())
            {
                // The play button toggles between VISIBLE and INVISIBLE, so it keeps its space in
                // the layout either way.
                fragment.playButton.setVisibility(View.VISIBLE);
            }
            else
                {
                fragment.playButton.setVisibility(View.INVISIBLE);
            }

            // The click listener is set only when the whole hero-media chain down to the entry id
            // is non-null; each link is checked in order because any of them may be absent.
            if (newsFeed.isaVideo() && newsFeed.getFieldHero() != null && newsFeed.getFieldHero().getFieldHeroMedia() != null && newsFeed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity() != null && newsFeed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcEntryId() != null)
            {
                String fieldCcEntryId = newsFeed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcEntryId();

                fragment.playButton.setOnClickListener(new VideoClickListener(this, fieldCcEntryId, newsFeed));
            }

            String imageUrl;

            // The header image comes from the first source that exists: a video's thumbnail, then
            // the hero image, then the feed's plain image. For example, a video with no thumbnail
            // but with a hero image uses the hero image.
            if (newsFeed.isaVideo() && newsFeed.getFieldHero() != null && newsFeed.getFieldHero().getFieldHeroMedia() != null && newsFeed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity() != null && newsFeed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcThumbnailImage() != null)
            {
                FieldMediaImage fieldCcThumbnailImage = newsFeed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcThumbnailImage();
                // getClass() makes a null analyticsHelper throw NullPointerException here, even
                // though the URL itself comes from a static method.
                fragment.analyticsHelper.getClass();

                imageUrl = FieldImageUrls.getMediaImageUrl(fieldCcThumbnailImage);
            }
            else if (newsFeed.getFieldHero() != null && newsFeed.getFieldHero().getFieldHeroImage() != null)
            {
                FieldMediaImage fieldMediaImage = newsFeed.getFieldHero().getFieldHeroImage().getFieldMediaImage();
                fragment.analyticsHelper.getClass();

                imageUrl = FieldImageUrls.getMediaImageUrl(fieldMediaImage);
            }
            else
                {
                FieldImageUrls fieldImageUrls2 = fragment.analyticsHelper;
                FieldImage fieldImage2 = newsFeed.getFieldImage();
                fieldImageUrls2.getClass();
                imageUrl = FieldImageUrls.getImageUrl(fieldImage2);
            }

            String newsTimePosted = DateTimeUtils.formatEpochAgo(newsFeed.getCreated());

            fragment.timeLabel.setText(newsTimePosted);
            fragment.titleLabel.setText(newsTitle);

            ImageLoader.loadImage(fragment.headerImage, imageUrl, R.drawable.latestmagefall, null, null);

            // A missing category, a missing name or an empty name falls back to the label "News".
            if (newsFeed.getFieldCategory()!= null && newsFeed.getFieldCategory().getName() != null && (!newsFeed.getFieldCategory().getName().isEmpty()))
            {
                String newsCategory = newsFeed.getFieldCategory().getName();

                if(newsCategory == null)
                {
                    newsCategory = "";
                }

                fragment.categoryLabel.setText(newsCategory);
            }
            else
            {
                fragment.categoryLabel.setText("News");
            }

            if (fragment.shouldRefresh)
            {
                // Cleared before the body is built, so further emissions skip the rebuild until
                // HideLoadingRunnable sets the flag again.
                fragment.shouldRefresh = false;

                NewsPlaceholderView articleLoader = fragment.articleLoader;
                LinearLayout contentContainer = fragment.contentContainer;
                FeedCallbackHolder callback = new FeedCallbackHolder(this);
                articleLoader.getClass();

                List<FieldContent> fieldContent = newsFeed.getFieldContent();
                String id = newsFeed.getId();
                String alias;

                // The path alias falls back to "" and is passed, with the id, to the text and
                // quote subscribers.
                if (newsFeed.getPath() != null && newsFeed.getPath().getAlias() != null)
                {
                    alias = newsFeed.getPath().getAlias();
                }
                else
                {
                    alias = "";
                }

                // Old views are removed first; without this, a rebuild would append the new
                // article below the previous one.
                contentContainer.removeAllViews();

                // one view task per known content block, in article order
                ArrayList tasks = new ArrayList<>(0);
                tasks.clear();

                if (fieldContent != null)
                {
                    for (int i = 0; i < fieldContent.size(); i++)
                    {
                        FieldContent content = fieldContent.get(i);
                        String type = content.getType();

                        if (type == null)
                        {
                            type = "";
                        }

                        Observable task;

                        // Block types are matched exactly and case-sensitively; a null type
                        // becomes "" and, like any unlisted type, is skipped by continue and adds
                        // no task.
                        switch (type)
                        {
                            case "cc_poll_reference":
                                task = Observable.create(new ContentSubscriber(2, articleLoader, content));
                                break;
                            case "textarea":
                                task = Observable.create(new HtmlContentSubscriber(articleLoader, content, id, alias));
                                break;
                            case "full_image":
                            // Image and media blocks share the same source class.
                            case "full_media":
                                task = Observable.create(new ContentViewSource(2, articleLoader, content));
                                break;
                            case "block_quote":
                                task = Observable.create(new app.prediction.ContentSubscriber(articleLoader, content, id, alias));
                                break;
                            default:
                                continue;
                        }

                        // Every task gets the same n and i calls as the extras and feed tasks
                        // below; their results are dropped, so the tasks build their views on the
                        // main thread, where views are made.
                        task.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                        tasks.add(task);
                    }
                }

                // The extras and feed tasks are always appended after the content blocks, so they
                // come last even when fieldContent is null or empty.
                Observable extrasTask = Observable.create(new RxEventHandler(articleLoader, 4));
                extrasTask.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                tasks.add(extrasTask);

                Observable feedTask = Observable.create(new TaskDispatcher(9, articleLoader, newsFeed));
                feedTask.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                tasks.add(feedTask);

                // concat subscribes to each task only after the previous one completes, so views
                // keep task order. A task that never completes holds back every later one, and an
                // error in any task ends the sequence.
                Observable.concat(tasks).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewAddingObserver(contentContainer, callback));

                // Analytics is logged once per rebuild. The event carries the title after its ""
                // fallback, the node id, and the fragment's path rather than the feed's alias.
                int newsNid = newsFeed.getNid();
                String newsPath = fragment.newsPath;

                Bundle bundle = new Bundle();
                bundle.putString("item_name",newsTitle);
                bundle.putInt("item_id", newsNid);
                bundle.putString("Path", newsPath);

                AnalyticsTracker.getInstance(fragment.context).logEvent("Content_Viewed_News_Article", bundle);
            }

        }
    }
}
