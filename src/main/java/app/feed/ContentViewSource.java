/*
 * Supplies the body of an RxJava Observable in one of three ways, chosen by kind: an entitlement
 * check for a match, a match-report news lookup, or building a media view for a news item. Owner
 * and payload are cast per branch, so kind 0 needs AppContainer and a match id, kind 1 needs
 * ContentRepository2 and a match id, and other kinds need NewsPlaceholderView and FieldContent.
 * The two match branches pass the emitter to helper callbacks that run after work subscribed on
 * the io scheduler and observed on the main thread. When the match or its data is missing, they
 * complete at once without emitting. The view branch works synchronously, emits at most one View,
 * and then completes.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FocalPoint;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchReport;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldContent;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldImageMedia;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldMedia;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldMediaCcVideoEntity;

import app.icons.FieldImageUrls;
import app.ui.media.ImageLoader;
import app.ui.ExternalLinkClickListener;
import app.ui.ExternalLinkTapListener;
import app.ui.NewsArticleClickListener;
import app.ui.NewsItemClickListener;
import app.ui.NewsPlaceholderView;
import io.reactivex.Observable;
import rx.observer.CallbackObserver;
import ui.ViewUtils;
import ui.widgets.FocalPointImageView;

import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public final class ContentViewSource implements ObservableOnSubscribe {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ContentViewSource(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Only 0 and 1 are matched, so any other kind builds a view from the payload.
        switch (kind) {
            case 0: {
                AppContainer appContainer = (AppContainer) owner;
                String matchId = (String) payload;
                // The empty list goes into ResultHandler together with the match and the emitter.
                // ResultHandler, ResultRouter and DoneAction become the onNext, onError and
                // onComplete callbacks, so finishing the emitter is their job.
                ArrayList posts = new ArrayList<>(0);
                Match match = appContainer.prefs.findMatch(matchId);
                if (match != null) {
                    LineupPredictionManager manager = appContainer.lineupRepo.forMatch(appContainer.context, match);
                    if (manager != null) {
                        // checkEntitlement is subscribed on the io scheduler, and its results are
                        // delivered on the Android main thread.
                        Observable observable = manager.checkEntitlement(match).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        ResultHandler onNext = new ResultHandler(match, posts, emitter, 4);
                        ResultRouter onError = new ResultRouter(emitter, 0);
                        DoneAction onComplete = new DoneAction((ObservableEmitter) emitter);
                        observable.subscribe(new CallbackObserver<>(onNext, onError, onComplete));
                        // Returning here leaves completion to the subscribed callbacks. Falling
                        // through would complete the emitter before any result arrived.
                        return;
                    }
                }
                ((ObservableEmitter) emitter).onComplete();
                return;
            }
            case 1: {
                ContentRepository2 repository = (ContentRepository2) owner;
                String matchId = (String) payload;
                ArrayList postList = new ArrayList<>(0);
                Match match = repository.contentHelper.findMatch(matchId);
                // Each link down to the report is null-checked, and the path must also be
                // non-empty. If any of these is missing, the emitter completes with no items.
                if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getMatchReport() != null) {
                    MatchReport matchReport = match.getMatchInfo().getMatchReport();
                    if (matchReport != null && matchReport.getPath() != null && !matchReport.getPath().isEmpty()) {
                        String path = matchReport.getPath();
                        app.prediction.NewsRepository cacheRepository = repository.cacheRepository;
                        Observable newsObservable;
                        // Only the call that builds the news Observable runs under the
                        // repository's monitor, which serialises it with other code locking the
                        // same object. The fetch work itself runs later, outside the lock.
                        synchronized (cacheRepository) {
                            newsObservable = cacheRepository.fetchNews(path);
                        }
                        Observable subscribed = newsObservable.subscribeOn(Schedulers.io());
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        Observable scheduled = subscribed.observeOn(mainScheduler);
                        ObservableEmitter callback = (ObservableEmitter) emitter;
                        // firstElement keeps only the first news result. NewsFeedConsumer receives
                        // it as the success callback, and FinishConsumer receives any error.
                        scheduled.firstElement().observeOn(mainScheduler)
                                .subscribe(new NewsFeedConsumer(repository, postList, callback), new FinishConsumer(callback));
                        return;
                    }
                }
                ((ObservableEmitter) emitter).onComplete();
                return;
            }
            default: {
                // The view branch creates its views with the placeholder's context and needs no
                // scheduler.
                NewsPlaceholderView newsPlaceholderView = (NewsPlaceholderView) owner;
                FieldContent content = (FieldContent) payload;
                Context context = newsPlaceholderView.context;
                // A video card is built only when the content's media has a video entity with a
                // non-null CC entry id. Otherwise the plain image cases below are tried.
                if (content != null && content.getFieldMedia() != null
                        && content.getFieldMedia().getFieldMediaCcVideoEntity() != null
                        && content.getFieldMedia().getFieldMediaCcVideoEntity().getFieldCcEntryId() != null) {
                    String mFieldCcEntryId = content.getFieldMedia().getFieldMediaCcVideoEntity().getFieldCcEntryId();
                    String str = "";
                    if (mFieldCcEntryId == null) {
                        mFieldCcEntryId = "";
                    }
                    // The card is a full-width, wrap-height RelativeLayout (-1 is MATCH_PARENT, -2
                    // is WRAP_CONTENT) that stacks a thumbnail and a play icon.
                    RelativeLayout layout = new RelativeLayout(context);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    ImageView ivPlay = new ImageView(context);
                    ImageLoader.setVectorImage(context, ivPlay, R.drawable.ic_play_icon);
                    // The play icon is a 66dp square. addRule(13, -1) is
                    // RelativeLayout.CENTER_IN_PARENT set to TRUE, so the icon sits in the middle
                    // of the card.
                    int i = (int) ViewUtils.dpToPx(66.0F);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
                    layoutParams.addRule(13, -1);
                    ivPlay.setLayoutParams(layoutParams);
                    FocalPointImageView mFocalPointImageView = new FocalPointImageView(newsPlaceholderView.context);
                    // The thumbnail fills the width, with a 16dp margin on all four sides, and
                    // crops to fill its bounds.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                    int i2 = (int) ViewUtils.dpToPx(16.0F);
                    layoutParams2.leftMargin = i2;
                    layoutParams2.rightMargin = i2;
                    layoutParams2.topMargin = i2;
                    layoutParams2.bottomMargin = i2;
                    mFocalPointImageView.setLayoutParams(layoutParams2);
                    mFocalPointImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    FieldImageMedia fImageMedia = content.getFieldImageMedia();
                    FocalPoint mFocalPoint;
                    FieldMediaImage mFieldMediaImage;
                    // The content's own image media comes first, and its URL and focal point are
                    // used together. Failing that, the video entity's thumbnail supplies both.
                    // With neither, str stays empty and the focal point stays null.
                    if (fImageMedia != null && (mFieldMediaImage = fImageMedia.getFieldMediaImage()) != null) {
                        str = FieldImageUrls.getMediaImageUrl(mFieldMediaImage);
                        mFocalPoint = mFieldMediaImage.getFocalPoint();
                    } else {
                        mFocalPoint = null;
                        FieldMedia fieldMedia = content.getFieldMedia();
                        if (fieldMedia != null) {
                            FieldMediaCcVideoEntity videoEntity = fieldMedia.getFieldMediaCcVideoEntity();
                            if (videoEntity != null) {
                                FieldMediaImage thumbnailImage = videoEntity.getFieldCcThumbnailImage();
                                if (thumbnailImage != null) {
                                    str = FieldImageUrls.getMediaImageUrl(thumbnailImage);
                                    mFocalPoint = thumbnailImage.getFocalPoint();
                                }
                            }
                        }
                    }
                    // latestmagefall is shown while the thumbnail loads, or if it cannot be
                    // loaded.
                    Integer imagePlaceholder = R.drawable.latestmagefall;
                    // The focal point is applied only when both X and Y exist. A point with just
                    // one coordinate leaves the view's default crop.
                    if (mFocalPoint != null && mFocalPoint.getX() != null && mFocalPoint.getY() != null) {
                        mFocalPointImageView.setFocalPointY(mFocalPoint.getY());
                        mFocalPointImageView.setFocalPointX(mFocalPoint.getX());
                    }
                    ImageLoader.loadImage(mFocalPointImageView, str, imagePlaceholder, null, null);
                    // The thumbnail and the play icon both carry the CC entry id, but each uses
                    // its own listener class.
                    mFocalPointImageView.setOnClickListener(new ExternalLinkClickListener(newsPlaceholderView, mFieldCcEntryId));
                    ivPlay.setOnClickListener(new ExternalLinkTapListener(newsPlaceholderView, mFieldCcEntryId));
                    // The image is added before the icon, so the icon is drawn on top of it.
                    layout.addView(mFocalPointImageView);
                    layout.addView(ivPlay);
                    ((ObservableEmitter) emitter).onNext(layout);
                } else {
                    // Without a video entry, the content's image media wins over the field media's
                    // image. Both cases build the same image view but wire different click
                    // listeners. With neither, no view is emitted, and the emitter still completes
                    // below.
                    String mediaUrl;
                    ImageView imgView;
                    View.OnClickListener listener;
                    if (content != null && content.getFieldImageMedia() != null
                            && content.getFieldImageMedia().getFieldMediaImage() != null) {
                        FieldMediaImage mFieldMediaImage = content.getFieldImageMedia().getFieldMediaImage();
                        mediaUrl = FieldImageUrls.getMediaImageUrl(mFieldMediaImage);
                        imgView = new ImageView(context);
                        RelativeLayout.LayoutParams mLParams = new RelativeLayout.LayoutParams(-1, -2);
                        // addRule(14, -1) is CENTER_HORIZONTAL. Margins are 16dp left and right
                        // and 5dp top and bottom.
                        mLParams.addRule(14, -1);
                        int px = (int) ViewUtils.dpToPx(16.0F);
                        int px2 = (int) ViewUtils.dpToPx(5.0F);
                        mLParams.leftMargin = px;
                        mLParams.rightMargin = px;
                        mLParams.topMargin = px2;
                        mLParams.bottomMargin = px2;
                        imgView.setLayoutParams(mLParams);
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // With adjust-view-bounds on, the wrap-content height follows the aspect
                        // ratio of the loaded image.
                        imgView.setAdjustViewBounds(true);
                        // NewsItemClickListener is given the image URL that is also loaded into
                        // the view.
                        listener = new NewsItemClickListener(newsPlaceholderView, mediaUrl);
                        imgView.setOnClickListener(listener);
                        ImageLoader.loadImage(imgView, mediaUrl, R.drawable.ic_image_placeholder, null, null);
                        ((ObservableEmitter) emitter).onNext(imgView);
                    } else if (content != null && content.getFieldMedia() != null
                            && content.getFieldMedia().getFieldMediaImage() != null) {
                        FieldMediaImage mFieldMediaImage = content.getFieldMedia().getFieldMediaImage();
                        mediaUrl = FieldImageUrls.getMediaImageUrl(mFieldMediaImage);
                        imgView = new ImageView(context);
                        RelativeLayout.LayoutParams mLParams2 = new RelativeLayout.LayoutParams(-1, -2);
                        mLParams2.addRule(14, -1);
                        int px3 = (int) ViewUtils.dpToPx(16.0F);
                        int px4 = (int) ViewUtils.dpToPx(5.0F);
                        mLParams2.leftMargin = px3;
                        mLParams2.rightMargin = px3;
                        mLParams2.topMargin = px4;
                        mLParams2.bottomMargin = px4;
                        imgView.setLayoutParams(mLParams2);
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgView.setAdjustViewBounds(true);
                        // This case wires NewsArticleClickListener instead, also given the image
                        // URL.
                        listener = new NewsArticleClickListener(newsPlaceholderView, mediaUrl);
                        imgView.setOnClickListener(listener);
                        ImageLoader.loadImage(imgView, mediaUrl, R.drawable.ic_image_placeholder, null, null);
                        ((ObservableEmitter) emitter).onNext(imgView);
                    }
                }
                ((ObservableEmitter) emitter).onComplete();
                return;
            }
        }
    }
}
