/*
 * Feeds a RecyclerView from a list of ItemGroup entries, where each entry's integer type picks
 * both the layout inflated in onCreateViewHolder and the branch that fills it in onBindViewHolder.
 * Video rows (types 1 and 3) show a title, category, thumbnail and relative release time. Carousel
 * rows (type 2) build a nested VideoListAdapter over their own data, drawn in a horizontal
 * snapping list. Live-stream and login rows (types 19 to 24) hand their views to a shared
 * LiveStreamViewBinder. Colours, the gradient and the binder are created once in the constructor
 * and reused on every bind.
 */
package uk.co.fenvirel.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.ui.LiveStreamViewBinder;
import app.ui.media.ImageLoader;
import app.countdown.DateTimeUtils;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import feed.items.ItemGroup;
import feed.items.ItemGroup.DatumItem;
import feed.items.ItemGroup.ItemList;
import feed.items.ItemGroup.PlaceholderSection;
import feed.items.ItemGroup.ReplaysSection;
import feed.items.ItemGroup.StreamsSection;
import feed.items.ItemGroup.TitleItem;
import feed.items.ItemGroup.AnnouncementItem;
import feed.items.ViewItem.LiveStreamsFlagItem;
import feed.items.ViewItem.ReplaysItem;
import feed.items.ViewItem.ToggleFlagItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.ItemDatum;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.fenvirel.video.BaseVideoListFragment.VideoListListener;
import uk.co.tribehive.fli.cardiff.R;

public final class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed, without a copy, so getItemCount and binding read the caller's list
     * directly; each entry's type field drives layout and binding.
     */
    public final List<ItemGroup> items;
    public final Context context;
    public final VideoListListener listener;
    /**
     * Width in pixels used to size horizontal video rows at 90%; it is also handed unchanged to
     * every nested carousel adapter.
     */
    public final int itemWidth;

    /**
     * The colours and the gradient below are resolved once here, so the carousel branch can
     * recolour recycled rows without looking up resources on every bind.
     */
    public final int whiteColor;
    public final int blueGreyColor;
    public final int blueColor;
    public final Drawable gradientBackground;

    /**
     * One binder per adapter instance; each nested carousel adapter builds its own in its
     * constructor.
     */
    public final LiveStreamViewBinder helper;

    public VideoListAdapter(Context context, ArrayList<ItemGroup> items, int itemWidth, VideoListListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.itemWidth = itemWidth;

        // The binder is built from the same context the adapter uses for resources.
        this.helper = new LiveStreamViewBinder(context);
        this.whiteColor = ContextCompat.getColor(context, R.color.white);
        this.blueGreyColor = ContextCompat.getColor(context, R.color.cardiff_blue_grey);
        this.blueColor = ContextCompat.getColor(context, R.color.cardiff_blue);
        this.gradientBackground = ContextCompat.getDrawable(context, R.drawable.background_gradient_blue1_blue2_180);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the shared list, so changes to it by the caller are
        // seen only once the adapter is notified.
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // Returns the entry's own type code; these codes must match the cases in onBindViewHolder
        // and the branches in onCreateViewHolder, or the casts there fail.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds for every holder because every branch of onCreateViewHolder builds a
        // BaseViewHolder or a subclass of it.
        final BaseViewHolder baseViewHolder = ((BaseViewHolder) holder);
        // The item is stored on the holder before the switch, so each branch reads it through the
        // holder and the row click listener set after the switch gets it too.
        baseViewHolder.item = items.get(position);

        // These defaults apply when the datum has no metadata or media data: an empty title, the
        // category "Video" and an empty image URL.
        String title = "", category = "Video", imageUrl = "";
        View.OnClickListener clickListener;

        Integer placeholder = R.drawable.ic_image_placeholder;
        ImageView iv;
        // Switching on the holder's type rather than the list entry is equivalent here, since
        // RecyclerView creates the holder for the type getItemViewType returned at this position.
        switch (baseViewHolder.getItemViewType()) {
            // Case 1 casts its item to AnnouncementItem, the same wrapper the carousel branch
            // builds for its inner rows.
            case 1: // horizontal video
                HorizontalVideoViewHolder itemHolder = (HorizontalVideoViewHolder) holder;

                final AnnouncementItem item_ho = ((AnnouncementItem) itemHolder.item);

                if(item_ho.datum.getMetaData() != null) {
                    title = item_ho.datum.getMetaData().getTitle();
                    if(title == null) {
                        title = "";
                    }
                    // A null category becomes empty and an empty one becomes "Video", so both a
                    // missing and a blank category display as "Video".
                    category = item_ho.datum.getMetaData().getCategory();
                    if (category == null) {
                        category = "";
                    }
                    if (category.isEmpty()) {
                        category = "Video";
                    }
                }

                if(item_ho.datum.getMediaData() != null) {
                    imageUrl = item_ho.datum.getMediaData().getThumbnailUrl();
                    if(imageUrl == null) {
                        imageUrl = "";
                    }
                    // A width suffix is appended only to a non-empty URL, e.g. thumbnail "T"
                    // becomes "T/width/755", while an empty URL stays empty and is passed to the
                    // loader as is.
                    if(!imageUrl.isEmpty()){
                        imageUrl = imageUrl + "/width/755";
                    }
                }

                // Cleared first because holders are recycled: without this, a row whose datum
                // lacks a release time, or whose formatting throws, would keep the previous row's
                // date.
                itemHolder.dateTimeLabel.setText("");
                if(item_ho.datum.getPublicationData() != null) {
                    if (item_ho.datum.getPublicationData().getReleaseFrom_localDateTime() != null) {
                        // Any exception from formatting is printed and swallowed, leaving the
                        // label empty rather than failing the whole bind.
                        try {
                            itemHolder.dateTimeLabel.setText(DateTimeUtils.formatAgo((item_ho.datum.getPublicationData().getReleaseFrom_localDateTime())));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                itemHolder.titleLabel.setText(title);
                itemHolder.categoryLabel.setText(category);

                iv = itemHolder.image;
                // The loader receives the placeholder drawable along with the URL; the two
                // trailing arguments are null.
                ImageLoader.loadImage(iv, imageUrl, placeholder, null, null);
                break;
            // Same steps as the horizontal case, but the item is a DatumItem and the title goes
            // into the content label.
            case 3: // image with text
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;

                final DatumItem item_it = ((DatumItem) imageTextViewHolder.item);

                if(item_it.datum.getMetaData() != null) {
                    title = item_it.datum.getMetaData().getTitle();
                    if(title == null) {
                        title = "";
                    }
                    category = item_it.datum.getMetaData().getCategory();
                    if (category == null) {
                        category = "";
                    }
                    if (category.isEmpty()) {
                        category = "Video";
                    }
                }

                if(item_it.datum.getMediaData() != null) {
                    imageUrl = item_it.datum.getMediaData().getThumbnailUrl();
                    if(imageUrl == null) {
                        imageUrl = "";
                    }
                    if(!imageUrl.isEmpty()){
                        imageUrl = imageUrl + "/width/755";
                    }
                }

                // Reset for the same recycling reason as in the horizontal case.
                imageTextViewHolder.dateTimeLabel.setText("");
                if(item_it.datum.getPublicationData() != null) {
                    if (item_it.datum.getPublicationData().getReleaseFrom_localDateTime() != null) {
                        try {
                            imageTextViewHolder.dateTimeLabel.setText(DateTimeUtils.formatAgo((item_it.datum.getPublicationData().getReleaseFrom_localDateTime())));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                imageTextViewHolder.contentLabel.setText(title);
                imageTextViewHolder.categoryLabel.setText(category);

                iv = imageTextViewHolder.image;
                ImageLoader.loadImage(iv, imageUrl, placeholder, null, null);

                break;
            case 2: // carousel
                CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
                // Title and subtitle are each turned from null into an empty string before use.
                final ItemList itemList = ((ItemList) carouselViewHolder.item);
                String sectionTitle = itemList.title;
                if(sectionTitle == null)
                    sectionTitle = "";

                // The subtitle serves as the identifier handed to the "more" click listener below.
                String moreId = itemList.subtitle;
                if(moreId == null)
                    moreId = "";

                final String moreLink = moreId;

                carouselViewHolder.sectionLabel.setText(sectionTitle);
                // Both the top and the bottom section labels show the same title.
                carouselViewHolder.bottomSectionLabel.setText(sectionTitle);
                // The carousel's videos are shown as horizontal video rows.
                final ArrayList<ItemGroup> itemsInCarousel = new ArrayList<>();
                for (ItemDatum datum : itemList.items) itemsInCarousel.add(new AnnouncementItem(datum));

                //if not expanded, we display white background
                if(!itemList.expanded){
                    carouselViewHolder.mainContainer.setBackgroundColor(whiteColor);
                    carouselViewHolder.sectionLabel.setTextColor(blueGreyColor);
                    carouselViewHolder.line.setBackgroundColor(blueGreyColor);
                    carouselViewHolder.bottomSectionLabel.setTextColor(blueColor);
                    carouselViewHolder.chevron.setColorFilter(blueColor);
                }else{
                    carouselViewHolder.mainContainer.setBackground(gradientBackground);
                    carouselViewHolder.sectionLabel.setTextColor(whiteColor);
                    carouselViewHolder.line.setBackgroundColor(whiteColor);
                    carouselViewHolder.bottomSectionLabel.setTextColor(whiteColor);
                    carouselViewHolder.chevron.setColorFilter(whiteColor);
                }

                if(itemsInCarousel != null) {
                    //setup inner recycler view
                    VideoListAdapter adapter = new VideoListAdapter(context, itemsInCarousel, itemWidth, listener);

                    // Horizontal and not reversed, so the carousel scrolls left to right in list
                    // order.
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

                    //Snap view
                    SnapHelper helper = new LinearSnapHelper();

                    carouselViewHolder.recyclerView.setLayoutManager(layoutManager);
                    carouselViewHolder.recyclerView.setAdapter(adapter);
                    // Nested scrolling is turned off so that the inner horizontal list does not
                    // take part in nested scrolling with its parent.
                    carouselViewHolder.recyclerView.setNestedScrollingEnabled(false);
                    carouselViewHolder.recyclerView.hasFixedSize();

                    //hacky -> if there isn't a snap helper attached
                    //add one
                    if(carouselViewHolder.recyclerView.getOnFlingListener() == null)
                        helper.attachToRecyclerView(carouselViewHolder.recyclerView);
                }

                // The listener gets this adapter and the subtitle-derived link, and is attached
                // only to the "more" container.
                clickListener = new VideoIdClickListener(this, moreLink);

                carouselViewHolder.moreContainer.setOnClickListener(clickListener);
                break;
            case 4: // news section title
                // A null title is shown as an empty label.
                SectionViewHolder sectionViewHolder = (SectionViewHolder) baseViewHolder;

                String title_s = ((TitleItem) sectionViewHolder.item).title;
                if(title_s == null) {
                    title_s = "";
                }
                sectionViewHolder.sectionLabel.setText(title_s);

                break;
            case 22:
                ButtonViewHolder iconTextBtnHolder = (ButtonViewHolder) holder;
                // The section's streams flag item is passed along with the row's views, and the
                // binder fills them from it.
                final StreamsSection section = ((StreamsSection) iconTextBtnHolder.item);
                LiveStreamsFlagItem liveStreamsFlagItem = section.streams;

                helper.bindLiveStream(
                        iconTextBtnHolder.iconContainer,
                        iconTextBtnHolder.image,

                        iconTextBtnHolder.circleRed,
                        iconTextBtnHolder.line1Label,
                        iconTextBtnHolder.descriptionLabel,
                        iconTextBtnHolder.buttonIcon,
                        iconTextBtnHolder.buttonLabel,
                        iconTextBtnHolder.titleCircle,

                        iconTextBtnHolder.loginContainer,

                        liveStreamsFlagItem
                );

                break;
            case 21:
                LiveButtonsViewHolder liveButtonsViewHolder = (LiveButtonsViewHolder) holder;
                // The replays item from the section drives the video and audio buttons, the labels
                // and the red circle.
                final ReplaysSection replaysSection = ((ReplaysSection) liveButtonsViewHolder.item);
                ReplaysItem replaysItem = replaysSection.replays;

                helper.bindAudioVideo(
                        liveButtonsViewHolder.videoButton,
                        liveButtonsViewHolder.audioButton,

                        liveButtonsViewHolder.titleLabel,
                        liveButtonsViewHolder.descriptionLabel,

                        liveButtonsViewHolder.circleRed,

                        replaysItem
                );
                break;
            case 23:
                // static layout, nothing to bind
                break;
            // Only views are passed here; no data is read from the item for this row.
            case 24:
                LoginPromptViewHolder loginPromptViewHolder = (LoginPromptViewHolder) holder;

                helper.bindNoStreamContent(
                        loginPromptViewHolder.titleLabel,
                        loginPromptViewHolder.descriptionLabel,
                        loginPromptViewHolder.loginContainer
                );

                break;
            // Type 20 uses the same layout and holder as 19 and 22, but passes no item data, only
            // a subset of the views.
            case 20:
                ButtonViewHolder loginButtonHolder = (ButtonViewHolder) holder;

                helper.bindLoggedOutAudioVideo(
                        loginButtonHolder.iconContainer,

                        loginButtonHolder.line1Label,
                        loginButtonHolder.descriptionLabel,

                        loginButtonHolder.buttonIcon,
                        loginButtonHolder.buttonLabel,
                        loginButtonHolder.titleCircle,

                        loginButtonHolder.loginContainer
                );
                break;
            case 19:
                ButtonViewHolder loginContentHolder = (ButtonViewHolder) holder;
                // The placeholder section's toggle item is what the binder reads to fill this
                // logged-out stream row.
                final PlaceholderSection liveStreamsSection = ((PlaceholderSection) loginContentHolder.item);
                ToggleFlagItem toggleFlagItem = liveStreamsSection.toggle;

                helper.bindLoggedOutStream(
                        loginContentHolder.iconContainer,

                        loginContentHolder.image,
                        loginContentHolder.circleRed,

                        loginContentHolder.line1Label,
                        loginContentHolder.descriptionLabel,

                        loginContentHolder.buttonIcon,
                        loginContentHolder.buttonLabel,
                        loginContentHolder.titleCircle,

                        loginContentHolder.loginContainer,

                        toggleFlagItem
                );

                break;
            default:
                // INVISIBLE keeps the row's layout space while hiding it. Because holders are
                // pooled by view type, this hidden holder is only ever rebound for unknown types,
                // so no other branch needs to reset visibility.
                baseViewHolder.rootView.setVisibility(View.INVISIBLE);
                break;

        }

        // Set after the switch so that every row, including hidden and carousel rows, gets a row
        // click listener built from this adapter and the holder.
        baseViewHolder.rootView.setOnClickListener(new VideoItemClickListener(this, baseViewHolder));

    }

    /**
     * Types 19, 20 and 22 share one layout and ButtonViewHolder; type 23 gets a plain
     * BaseViewHolder because nothing is bound to it; any unknown type gets the empty layout, which
     * onBindViewHolder then hides.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Note: by default all viewholders are derived from BaseViewHolder
        //if new item types are added they need to be handled here
        BaseViewHolder vh = null;

        if (viewType == 23) {
            // Inflating with the parent but without attaching gives the root view layout params
            // from the parent, which HorizontalVideoViewHolder relies on when it resizes its row.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_livestream_login_nostream, parent, false);
            vh = new BaseViewHolder(v);
        } else if(viewType == 22) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_livestream_icon_text_button_item, parent, false);
            vh = new ButtonViewHolder(v);
        } else if (viewType == 19) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_livestream_icon_text_button_item, parent, false);
            vh = new ButtonViewHolder(v);
        } else if (viewType == 24) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_livestream_no_login_nostream, parent, false);
            vh = new LoginPromptViewHolder(v);
        } else if(viewType == 21) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_livestream_login_content_live, parent, false);
            vh = new LiveButtonsViewHolder(v);
        } else if(viewType == 20) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_livestream_icon_text_button_item, parent, false);
            vh = new ButtonViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_carousel_item, parent, false);
            vh = new CarouselViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_section_item, parent, false);
            vh = new SectionViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_horizontal_item, parent, false);
            vh = new HorizontalVideoViewHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_image_text_item, parent, false);
            vh = new ImageTextViewHolder(v);
        } else {
            //empty view holder, hidden in onBindViewHolder()
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_item, parent, false);
            vh = new BaseViewHolder(v);
        }

        return vh;
    }

    //Base view holder
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The root view is the inflated row itself, used for the click listener and for hiding
         * unknown types.
         */
        public final View rootView;
        /**
         * Reassigned on every bind, so it always refers to the entry currently shown.
         */
        public ItemGroup item;

        public BaseViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    /**
     * Holds the section labels, the inner list, the "more" tap target and the views recoloured by
     * the expanded flag.
     */
    public final class CarouselViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;
        public final RecyclerView recyclerView;
        public final View moreContainer;
        public LabelView bottomSectionLabel;
        public final RelativeLayout mainContainer;
        public final View line;
        public final ImageView chevron;

        public CarouselViewHolder(View itemView) {
            super(itemView);

            sectionLabel = (LabelView) itemView.findViewById(R.id.lv_section);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            bottomSectionLabel = (LabelView) itemView.findViewById(R.id.lv_section_bottom);
            moreContainer = itemView.findViewById(R.id.container_more);
            mainContainer = (RelativeLayout) itemView.findViewById(R.id.main_container);
            line = itemView.findViewById(R.id.line);

            LabelView sectionLabelMore = (LabelView) itemView.findViewById(R.id.lv_section_more);
            bottomSectionLabel = (LabelView) itemView.findViewById(R.id.lv_section_bottom);

            chevron = (ImageView) itemView.findViewById(R.id.iw_chevron);
        }
    }

    /**
     * Used for the type 4 section title row, which only sets one label.
     */
    public final class SectionViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionLabel = (LabelView) itemView.findViewById(R.id.lv_section);
        }
    }

    /**
     * Holds the views that the replays binder fills for type 21.
     */
    public final class LiveButtonsViewHolder extends BaseViewHolder {
        public final ImageView circleRed;
        public final View audioButton;
        public final View videoButton;

        public final LabelView titleLabel;
        public final LabelView descriptionLabel;

        public LiveButtonsViewHolder(View itemView) {
            super(itemView);
            circleRed = (ImageView) itemView.findViewById(R.id.iw_circle_red);
            audioButton = itemView.findViewById(R.id.container_audio_button);
            videoButton = itemView.findViewById(R.id.container_video_button);
            titleLabel = (LabelView) itemView.findViewById(R.id.lv_title);
            descriptionLabel = (LabelView) itemView.findViewById(R.id.lv_description);
        }
    }

    /**
     * Holds the labels and login container that the no-stream binder fills for type 24.
     */
    public final class LoginPromptViewHolder extends BaseViewHolder {
        public final View loginContainer;
        public final LabelView titleLabel;
        public final LabelView descriptionLabel;

        public LoginPromptViewHolder(View itemView) {
            super(itemView);
            loginContainer = itemView.findViewById(R.id.container_login);
            titleLabel = (LabelView) itemView.findViewById(R.id.lv_title);
            descriptionLabel = (LabelView) itemView.findViewById(R.id.lv_description);
        }
    }

    /**
     * A single holder for types 19, 20 and 22; each bind branch uses only the subset of these
     * views its binder call needs.
     */
    public final class ButtonViewHolder extends BaseViewHolder {
        public final LabelView buttonLabel;
        public final LabelView line1Label;
        public final LabelView descriptionLabel;

        public final View loginContainer;

        public final View iconContainer;
        public final ImageView buttonIcon;
        public final ImageView titleCircle;
        public final ImageView circleRed;
        public final ImageView image;

        public ButtonViewHolder(View itemView) {
            super(itemView);

            iconContainer = itemView.findViewById(R.id.icon_container);
            image = (ImageView) itemView.findViewById(R.id.iw_image);

            line1Label = (LabelView) itemView.findViewById(R.id.lv_line1);
            descriptionLabel = (LabelView) itemView.findViewById(R.id.lv_description);
            buttonLabel = (LabelView) itemView.findViewById(R.id.lv_label_in_button);

            buttonIcon = (ImageView) itemView.findViewById(R.id.iw_icon_button);
            titleCircle = (ImageView) itemView.findViewById(R.id.iw_circle_red_in_title);
            circleRed = (ImageView) itemView.findViewById(R.id.iw_circle_red);

            loginContainer = itemView.findViewById(R.id.container_login);
        }
    }

    /**
     * Holder for type 3 rows, whose title goes into the content label.
     */
    public final class ImageTextViewHolder extends BaseViewHolder {
        public final LabelView contentLabel;
        public final ImageView image;
        public final LabelView dateTimeLabel;
        public final LabelView categoryLabel;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            contentLabel = (LabelView) itemView.findViewById(R.id.content);
            image = (ImageView) itemView.findViewById(R.id.iw_image);
            // Clipping the image to its view's outline lets the image follow the outline's shape.
            image.setClipToOutline(true);
            dateTimeLabel = (LabelView) itemView.findViewById(R.id.date_time);
            ImageView playButtonIcon = (ImageView) itemView.findViewById(R.id.iw_playbutton);
            categoryLabel = (LabelView) itemView.findViewById(R.id.lv_category);
        }
    }

    public final class HorizontalVideoViewHolder extends BaseViewHolder {
        public final View container;
        public final LabelView titleLabel;
        public final ImageView image;
        public final LabelView dateTimeLabel;
        public final LabelView categoryLabel;

        /**
         * Adjusts the shared horizontal layout in code: 3dp side padding with top and bottom kept,
         * a 50dp title height and a width tied to the adapter's item width.
         */
        public HorizontalVideoViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            titleLabel = (LabelView) itemView.findViewById(R.id.content);

            RelativeLayout containerContent = (RelativeLayout) itemView.findViewById(R.id.container_content);
            int padding = (int) ViewUtils.dpToPx(3f);
            // Only left and right padding change; the top and bottom keep the values from the
            // layout.
            containerContent.setPadding(padding, containerContent.getPaddingTop(), padding, containerContent.getPaddingBottom());

            ViewGroup.LayoutParams layoutParams = titleLabel.getLayoutParams();
            // A fixed title height keeps rows the same height whatever the title length.
            layoutParams.height = (int) ViewUtils.dpToPx(50f);
            titleLabel.setLayoutParams(layoutParams);

            image = (ImageView) itemView.findViewById(R.id.iw_image);
            image.setClipToOutline(true);
            dateTimeLabel = (LabelView) itemView.findViewById(R.id.date_time);
            ImageView playButtonIcon = (ImageView) itemView.findViewById(R.id.iw_playbutton);
            categoryLabel = (LabelView) itemView.findViewById(R.id.lv_category);

            // item takes 90% of the available width
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // For example, an itemWidth of 401 pixels gives 360.9, which the int cast truncates to
            // 360.
            lp.width = (int) (itemWidth * 0.9);
            itemView.setLayoutParams(lp);
        }
    }
}
