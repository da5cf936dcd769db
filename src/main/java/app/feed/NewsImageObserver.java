/*
 * Turns each news feed into a flat list of image URLs and sets it on the subject, while errors and
 * completion are passed to the subject unchanged. Only contents typed full_image or full_media
 * contribute, in feed order; each gives one URL from its image media or its field media image, or
 * else the 960x540 URIs of its field media gallery. A null feed publishes nothing.
 */
package app.feed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import app.icons.FieldImageUrls;
import subjects.LiveValue;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldContent;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldImageMedia;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import io.reactivex.Observer;

/** Collects the images of full image and full media news content and publishes them as a list. */
public final class NewsImageObserver implements Observer<NewsFeed> {
    @NonNull
    public final NewsRepository2 repository;
    @NonNull public final LiveValue subject;

    public NewsImageObserver(@NonNull final NewsRepository2 repository, @NonNull final LiveValue subject){
        this.repository = repository;
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Empty
    }

    @Override
    public final void onNext(NewsFeed feed) {
        if (feed != null) {
            final ArrayList images = new ArrayList<>(0);
            final List<FieldContent> fieldContent = feed.getFieldContent();
            if (fieldContent != null) {
                for (int i = 0; i < fieldContent.size(); i++) {
                    final FieldContent content = fieldContent.get(i);
                    String type = content.getType();
                    if (type == null) type = "";
                    // A null type became an empty string just above, so untyped content is skipped
                    // like any other type.
                    if (type.equals("full_image") || type.equals("full_media")) {
                        ArrayList contentImages = new ArrayList<>(0);
                        final FieldImageMedia fieldImageMedia = content.getFieldImageMedia();
                        // Image media wins over field media; each gives one URL through
                        // FieldImageUrls.getMediaImageUrl.
                        if (fieldImageMedia != null && fieldImageMedia.getFieldMediaImage() != null) {
                            final FieldMediaImage image = content.getFieldImageMedia().getFieldMediaImage();
                            contentImages.add(FieldImageUrls.getMediaImageUrl(image));
                        } else if (content.getFieldMedia() == null
                                || content.getFieldMedia().getFieldMediaImage() == null) {
                            // Reached only when neither image media nor a single field media image
                            // exists, so the gallery list is the last source tried.
                            if (content.getFieldMedia() != null
                                    && content.getFieldMedia().getFieldMediaImageList() != null) {
                                // Gallery: take the 960x540 image of every entry that has one
                                final List<FieldMediaImage> imageList = content.getFieldMedia().getFieldMediaImageList();
                                final ArrayList urls = new ArrayList<>(0);
                                if (imageList != null) {
                                    for (int j = 0; j < imageList.size(); j++) {
                                        final FieldMediaImage image = imageList.get(j);
                                        // Null entries and entries without a 960x540 URI are
                                        // dropped, and these URIs are added as they are, not
                                        // through getMediaImageUrl.
                                        if (image != null && image.getUriCc960x540() != null) {
                                            urls.add(image.getUriCc960x540());
                                        }
                                    }
                                }
                                contentImages.addAll(urls);
                            } else {
                                // Content with no usable image source is marked null and adds
                                // nothing to the result.
                                contentImages = null;
                            }
                        } else {
                            // Field media with a single image gives exactly one URL, and its
                            // gallery list is then not read.
                            final FieldMediaImage image = content.getFieldMedia().getFieldMediaImage();
                            contentImages.add(FieldImageUrls.getMediaImageUrl(image));
                        }
                        if (contentImages != null) {
                            images.addAll(contentImages);
                        }
                    }
                }
            }
            // Published once per feed even when empty: for contents of a full_image with image
            // media, a text item, and a full_media gallery of three where one lacks a 960x540 URI,
            // the list holds three URLs, one then two.
            subject.setValue(images);
        }
    }

    @Override
    public final void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public final void onComplete() {
        subject.onComplete();
    }
}
