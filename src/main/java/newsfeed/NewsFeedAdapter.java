/*
 * Binds a mixed list of NewsItem rows to a RecyclerView, picking a layout and holder class for
 * each row from the integer that the item's getType() returns. getItemViewType passes that integer
 * through, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * both the holder and the item to the pair for that type before filling labels, images, click
 * listeners, nested horizontal lists or ad views. Each item class must match its type number,
 * because the bind switch casts without checking and a mismatch throws ClassCastException. Ad rows
 * reuse a View stored in the item itself, moving it between containers on bind, and onViewRecycled
 * pauses it.
 */
package newsfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import app.clicks.FixtureActionClickListener;
import app.clicks.MatchActionClickListener;
import app.clicks.MultiActionClickListener;
import app.countdown.DateTimeUtils;
import app.icons.FieldImageUrls;
import app.news.CarouselFeed;
import ui.ViewUtils;
import app.ui.media.ImageLoader;
import feed.items.NewsItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.fenvirel.bluebirds.BlueBirdsListFragment;
import uk.co.fenvirel.bluebirds.HomeFeedAdapter;
import uk.co.tribehive.fli.cardiff.R;

/**
 * Declared with the raw adapter type, so every method works on RecyclerView.ViewHolder and casts
 * to BaseViewHolder; that cast holds only because onCreateViewHolder builds nothing but
 * BaseViewHolder subclasses.
 */
public final class NewsFeedAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, assigned without copying, so the count, types and bound items always
     * follow its current contents.
     */
    public final List<NewsItem> items;
    /**
     * Read only when a type 6 section builds its nested NewsListAdapter.
     */
    public final NewsListFragment.OnItemClickListener itemListener;
    /**
     * Public like the other fields; the click listener objects created during binding receive the
     * adapter itself, which gives them access to these fields.
     */
    public final NewsListFragment.OnActionListener sectionListener;
    /**
     * Forwarded only to the nested NewsListAdapter of type 6 sections.
     */
    public final int spacing;
    public final Context context;
    /**
     * Handed to each HomeFeedAdapter that a type 200 carousel row creates.
     */
    public final BlueBirdsListFragment.ItemClickListener pagerListener;
    /**
     * One FieldImageUrls instance per adapter, used by getItemImageUrl for every image card.
     */
    public final FieldImageUrls textFormatter;

    public NewsFeedAdapter(Context context, int spacing, List<NewsItem> items, NewsListFragment.OnActionListener sectionListener, NewsListFragment.OnItemClickListener itemListener, BlueBirdsListFragment.ItemClickListener pagerListener) {
        this.items = items;
        this.itemListener = itemListener;
        this.sectionListener = sectionListener;
        this.spacing = spacing;
        this.context = context;
        this.pagerListener = pagerListener;
        textFormatter = new FieldImageUrls();
    }

    @Override
    public int getItemCount() {
        // Live size of the shared list, with no extra header or footer rows.
        return this.items.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the view type, so it must be one of the values
        // onCreateViewHolder maps; any other value gets the empty layout and is hidden on bind.
        return this.items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Stored before the switch so that onViewRecycled can later read the bound item's type
        // from the holder.
        holder.item = this.items.get(position);
        int type = holder.getItemViewType();
        Context context = this.context;
        switch (type) {
            case 200:
                // Type 200 holds a whole horizontal carousel; onCreateViewHolder gives it a
                // CarouselViewHolder for this cast.
                CarouselFeed.CarouselData carouselData = (CarouselFeed.CarouselData) holder.item;
                RecyclerView rv = ((CarouselViewHolder) viewHolder).recyclerView;
                rv.setHasFixedSize(false);
                rv.setNestedScrollingEnabled(false);
                // A new horizontal layout manager and adapter are installed on every bind,
                // replacing whatever an earlier row left on this reused holder.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                rv.setLayoutManager(layoutManager);

                // The carousel's own item list goes to HomeFeedAdapter together with
                // pagerListener; the last argument is passed as null.
                HomeFeedAdapter homeFeedAdapter = new HomeFeedAdapter(context, carouselData.items, pagerListener, null);
                IndefinitePagerIndicator mPagerIndicator = ((CarouselViewHolder) viewHolder).pagerIndicator;

                // The indicator appears only with two or more pages; for example a carousel of one
                // item hides it with GONE, so it takes no space.
                if (carouselData.items.size() > 1) {
                    mPagerIndicator.setVisibility(View.VISIBLE);
                } else {
                    mPagerIndicator.setVisibility(View.GONE);
                }
                rv.setAdapter(homeFeedAdapter);
                mPagerIndicator.attachToRecyclerView(rv);
                // LinearSnapHelper refuses to attach when the RecyclerView already has an
                // OnFlingListener, and a reused holder keeps the helper from its earlier bind, so
                // a new helper is attached only the first time.
                if (rv.getOnFlingListener() == null) {
                    LinearSnapHelper snapHelper = new LinearSnapHelper();
                    snapHelper.attachToRecyclerView(rv);
                }
                break;
            // Type 1 is the main news card; its title and image sit inside a nested card view that
            // the holder looks up.
            case 1:
                NewsCardViewHolder newsCardHolder = (NewsCardViewHolder) viewHolder;
                NewsItem.GenericItem articleItem = (NewsItem.GenericItem) holder.item;
                Item networkItem = (Item) articleItem.item;
                LabelView newsTitle = newsCardHolder.title;
                ImageView newsImage = newsCardHolder.image;
                LabelView date = newsCardHolder.date;
                // A null title is bound as empty text so that a reused holder never shows the
                // previous row's title.
                String newsItemTitle = networkItem.getTitle() == null ? "" : networkItem.getTitle();
                String imageUrl = textFormatter.getItemImageUrl(networkItem);
                Long created = networkItem.getCreated();
                // The same placeholder drawable is used for every news image in this adapter; both
                // trailing arguments are null.
                ImageLoader.loadImage(newsImage, imageUrl, R.drawable.latestmagefall, null, null);
                newsTitle.setText(newsItemTitle);
                // The creation time is turned into relative "ago" text by DateTimeUtils and placed
                // under the title.
                String epochMillis = DateTimeUtils.formatEpochAgo(created);
                date.setText(epochMillis);
                // Set both ways because holders are reused; without the else branch, a play icon
                // shown for a video would stay on a later plain article.
                if (networkItem.isaVideo()) {
                    newsCardHolder.playButton.setVisibility(View.VISIBLE);
                } else
                    newsCardHolder.playButton.setVisibility(View.GONE);
                // There is no "News" fallback for this card type. With a null or empty name, the
                // category label is cleared on this bind.
                if (networkItem.getFieldCategory()!=null && networkItem.getFieldCategory().getName() != null && !networkItem.getFieldCategory().getName().isEmpty()) {
                    String category = networkItem.getFieldCategory().getName();
                    category = category == null ? "" : category;
                    newsCardHolder.category.setText(category);
                } else newsCardHolder.category.setText("");
                // The whole card is clickable and hands the wrapper item, not the inner Item, to
                // the listener together with the adapter and the code 8.
                newsCardHolder.itemView.setOnClickListener(new MultiActionClickListener(8, this, articleItem));
                break;
            case 2:
                // Type 2 shows two Items in one row, home on the left and away on the right, each
                // half bound the same way as a single card.
                SideToSideViewHolder viewHolder1 = (SideToSideViewHolder) viewHolder;
                NewsItem.MatchNewsItem matchItem = (NewsItem.MatchNewsItem) holder.item;
                Item homeItem = (Item) matchItem.homeItem;
                Item aItem = (Item) matchItem.awayItem;
                String leftText = homeItem.getTitle() == null ? "" : homeItem.getTitle();
                String rightText = aItem.getTitle() == null ? "" : aItem.getTitle();
                String leftImageUrl = textFormatter.getItemImageUrl(homeItem);
                String rightImageUrl = textFormatter.getItemImageUrl(aItem);
                Long epochMillis1 = homeItem.getCreated();
                Long epochMillis2 = aItem.getCreated();
                String leftDate = DateTimeUtils.formatEpochAgo(epochMillis1);
                String rightDate = DateTimeUtils.formatEpochAgo(epochMillis2);

                ImageLoader.loadImage(viewHolder1.leftImage, leftImageUrl, R.drawable.latestmagefall, null, null);
                ImageLoader.loadImage(viewHolder1.rightImage, rightImageUrl, R.drawable.latestmagefall, null, null);
                viewHolder1.leftTitle.setText(leftText);
                viewHolder1.rightTitle.setText(rightText);
                viewHolder1.leftDate.setText(leftDate);
                viewHolder1.rightDate.setText(rightDate);
                // Both halves receive the whole MatchNewsItem; only the listener class differs
                // between the left and right containers.
                viewHolder1.leftContainer.setOnClickListener(new MultiActionClickListener(9,this,matchItem));
                viewHolder1.rightContainer.setOnClickListener(new AwayItemClickListener(this, matchItem));
                // Each half toggles its own play icon from its own Item, so one row can show a
                // video on one side only.
                if (homeItem.isaVideo()) {
                    viewHolder1.leftPlayButton.setVisibility(View.VISIBLE);
                } else
                    viewHolder1.leftPlayButton.setVisibility(View.GONE);
                if (aItem.isaVideo()) {
                    viewHolder1.rightPlayButton.setVisibility(View.VISIBLE);
                } else
                    viewHolder1.rightPlayButton.setVisibility(View.GONE);
                // Unlike type 1, a missing, null or empty category name falls back to the literal
                // "News" on each half.
                if (homeItem.getFieldCategory() != null && homeItem.getFieldCategory().getName() != null && !homeItem.getFieldCategory().getName().isEmpty()) {
                    String category1 = homeItem.getFieldCategory().getName();
                    category1 = category1 == null ? "" : category1;
                    viewHolder1.leftCategory.setText(category1);
                } else viewHolder1.leftCategory.setText("News");
                if (aItem.getFieldCategory() != null && aItem.getFieldCategory().getName() != null && !aItem.getFieldCategory().getName().isEmpty()) {
                    String category2 = aItem.getFieldCategory().getName();
                    category2 = category2 == null ? "" : category2;
                    viewHolder1.rightCategory.setText(category2);
                } else viewHolder1.rightCategory.setText("News");
                break;
            case 3:
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) viewHolder;
                // Type 3 binds the same fields as type 1, but reads them straight from the root
                // view rather than from a nested card container.
                NewsItem.GenericItem agenericItem = (NewsItem.GenericItem) holder.item;
                Item gItem = (Item) agenericItem.item;
                LabelView iTitle = imageTextViewHolder.title;
                ImageView iImage = imageTextViewHolder.image;
                LabelView iDate = imageTextViewHolder.date;
                String itemTitle = gItem.getTitle() == null ? "" : gItem.getTitle();
                String inewsImageUrl = textFormatter.getItemImageUrl(gItem);
                iTitle.setText(itemTitle);
                ImageLoader.loadImage(iImage, inewsImageUrl, R.drawable.latestmagefall, null, null);
                Long createdAt = gItem.getCreated();
                String createdText = DateTimeUtils.formatEpochAgo(createdAt);
                iDate.setText(createdText);
                // Here an empty name is still applied, so the label shows nothing. Only a null
                // category or null name clears it.
                if (gItem.getFieldCategory() != null && gItem.getFieldCategory().getName() != null) {
                    String category3 = gItem.getFieldCategory().getName();
                    category3 = category3 == null ? "" : category3;
                    imageTextViewHolder.category.setText(category3);
                } else imageTextViewHolder.category.setText("");
                if (gItem.isaVideo()) {
                    imageTextViewHolder.playButton.setVisibility(View.VISIBLE);
                } else
                    imageTextViewHolder.playButton.setVisibility(View.GONE);

                // Same listener class and code as the type 1 card, so both card styles open an
                // article the same way.
                imageTextViewHolder.itemView.setOnClickListener(new MultiActionClickListener(8,this,agenericItem));
                break;
            case 4:
                // Type 4 uses the holder fields that TextImageViewHolder inherits from type 3; it
                // differs in its layout, in the "News" fallback and in using
                // FixtureActionClickListener.
                TextImageViewHolder timageTextViewHolder = ((TextImageViewHolder) viewHolder);
                NewsItem.GenericItem coreItem = (NewsItem.GenericItem) holder.item;
                Item timageItem = (Item) coreItem.item;
                LabelView titleLabel = timageTextViewHolder.title;
                ImageView image = timageTextViewHolder.image;
                LabelView dateLabel = timageTextViewHolder.date;
                String text = timageItem.getTitle() == null ? "" : timageItem.getTitle();
                String imageUrl1 = textFormatter.getItemImageUrl(timageItem);
                titleLabel.setText(text);
                ImageLoader.loadImage(image, imageUrl1, R.drawable.latestmagefall, null, null);
                Long createdAt1 = timageItem.getCreated();
                String createdText1 = DateTimeUtils.formatEpochAgo(createdAt1);
                dateLabel.setText(createdText1);
                if (timageItem.isaVideo()) {
                    timageTextViewHolder.playButton.setVisibility(View.VISIBLE);
                } else
                    timageTextViewHolder.playButton.setVisibility(View.GONE);
                if (timageItem.getFieldCategory() != null && timageItem.getFieldCategory().getName() != null && !timageItem.getFieldCategory().getName().isEmpty()) {
                    String category4 = timageItem.getFieldCategory().getName();
                    category4 = category4 == null ? "" : category4;
                    timageTextViewHolder.category.setText(category4);
                } else timageTextViewHolder.category.setText("News");

                timageTextViewHolder.itemView.setOnClickListener(new FixtureActionClickListener(8,this,coreItem));
                break;
            case 5:
                // Type 5 is a text-only list row with no image or play icon; it expects an
                // ArticleItem rather than a GenericItem.
                NewsListViewHolder newsListViewHolder = ((NewsListViewHolder) viewHolder);
                NewsItem.ArticleItem articleItemitem = (NewsItem.ArticleItem) holder.item;
                Item networkItem1 = (Item) articleItemitem.item;
                LabelView atitle = newsListViewHolder.title;
                LabelView adate = newsListViewHolder.date;
                String aText = networkItem1.getTitle() == null ? "" : networkItem1.getTitle();
                Long rdate = networkItem1.getCreated();
                String aDate = DateTimeUtils.formatEpochAgo(rdate);

                atitle.setText(aText);
                adate.setText(aDate);
                if (networkItem1.getFieldCategory() != null && networkItem1.getFieldCategory().getName() != null && !networkItem1.getFieldCategory().getName().isEmpty()) {
                    String category5 = networkItem1.getFieldCategory().getName();
                    category5 = category5 == null ? "" : category5;
                    newsListViewHolder.category.setText(category5);
                } else newsListViewHolder.category.setText("News");
                // Clicks go through MatchActionClickListener with code 5 and the ArticleItem
                // wrapper.
                newsListViewHolder.itemView.setOnClickListener(new MatchActionClickListener(5,this, articleItemitem));
                break;
            case 6:
                SectionCarouselViewHolder carouselViewHolder = (SectionCarouselViewHolder) viewHolder;
                // Type 6 is a titled section with its own horizontal list; the title fills both
                // the top and bottom labels, and the body string is the target of the "more"
                // button.
                NewsItem.TextBlockItem cItem = (NewsItem.TextBlockItem) holder.item;
                String sectionTitleString = cItem.title;
                sectionTitleString = sectionTitleString == null ? "" : sectionTitleString;
                String sectionUrl = cItem.body;
                sectionUrl = sectionUrl == null ? "" : sectionUrl;
                carouselViewHolder.sectionTitle.setText(sectionTitleString);
                ArrayList<NewsItem> carouselSectionItems = cItem.blocks;
                // With null blocks the nested adapter is removed on this bind, and the inner list
                // is left empty.
                if (carouselSectionItems != null) {
                    // A new NewsListAdapter is made on every bind over the section's blocks list,
                    // which is referenced rather than copied, and it receives the adapter's
                    // spacing and itemListener.
                    NewsListAdapter adapter = new NewsListAdapter(context, carouselSectionItems, spacing, itemListener);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(context
                            , LinearLayoutManager.HORIZONTAL, false);
                    RecyclerView recyclerView = carouselViewHolder.sectionRecyclerView;
                    recyclerView.setLayoutManager(layoutManager1);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.hasFixedSize();
                    // Same guard as the type 200 carousel: a second snap helper cannot be attached
                    // to a RecyclerView that already has an OnFlingListener.
                    if (recyclerView.getOnFlingListener() == null) {
                        LinearSnapHelper snapHelper1 = new LinearSnapHelper();
                        snapHelper1.attachToRecyclerView(recyclerView);
                    }
                } else carouselViewHolder.sectionRecyclerView.setAdapter(null);
                carouselViewHolder.sectionBottomLabel.setText(sectionTitleString);
                // The listener gets the body string after the null-to-empty step, so it never
                // receives null.
                FixtureActionClickListener carouselClickListener = new FixtureActionClickListener(9,this,sectionUrl);
                carouselViewHolder.moreContainer.setOnClickListener(carouselClickListener);
                // this marker means the section has nothing more to open
                if (sectionUrl.equals("none_1@")) {
                    carouselViewHolder.moreContainer.setVisibility(View.GONE);
                } else carouselViewHolder.moreContainer.setVisibility(View.VISIBLE);
                break;
            case 7:
                NewsSectionViewHolder sectionViewHolder = (NewsSectionViewHolder) viewHolder;
                // Type 7 is a plain section header: the item's url string is displayed as the
                // label text, and no click listener is set.
                NewsItem.LinkItem item = (NewsItem.LinkItem) holder.item;
                String sectionUrl1 = item.url;
                sectionUrl1 = sectionUrl1 == null ? "" : sectionUrl1;
                sectionViewHolder.sectionLabel.setText(sectionUrl1);
                break;
            case 8:
                SectionActionViewHolder sectionActionViewHolder = ((SectionActionViewHolder) viewHolder);
                // Type 8 is a tappable section row; its title fills the label, and the url is
                // given to ActionClickListener, which handles taps on the whole row.
                NewsItem.VideoItem videoItem = (NewsItem.VideoItem) holder.item;
                String title = videoItem.title;
                title = title == null ? "" : title;
                String url = videoItem.url;
                url = url == null ? "" : url;
                sectionActionViewHolder.sectionLabel.setText(title);
                ActionClickListener clickListener = new ActionClickListener(this, url);
                sectionActionViewHolder.itemView.setOnClickListener(clickListener);
                break;
            case 9:
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                NewsItem.AdItem adItem = (NewsItem.AdItem) holder.item;
                // The ad View belongs to the item, not the holder, so the same AdView instance
                // moves to whichever holder binds this item.
                View adView = adItem.view;
                if (null != adView) {
                    AdView admobView = (AdView) adView;
                    // The loaded flag, read here and set outside this method, chooses between a
                    // fresh request and resuming an ad that was paused in onViewRecycled.
                    if (!adItem.loaded) {
                        //load ad if view not already loaded
                        admobView.destroy();
                        admobView.loadAd(new AdRequest.Builder().build());
                    } else admobView.resume();
                }
                // The container is emptied before anything is added, even when the item has no ad
                // view, so a reused holder never keeps another row's ad.
                adViewHolder.adContainer.removeAllViews();
                if (null == adView) break;
                AdView pbAdView = (AdView) adView;
                // A new AdLoadListener bound to this item replaces the listener left on the view
                // by any earlier bind.
                AdLoadListener adListener = new AdLoadListener(adItem);
                pbAdView.setAdListener(adListener);
                //check if there is a parent
                if (null != adView.getParent()) {
                    ViewGroup vg = (ViewGroup) adView.getParent();
                    vg.removeView(adView);
                }
                adViewHolder.adContainer.addView(adView);
                break;
            case 10:
                // Type 10 is a spacer row whose layout needs no data.
                break;
            default:
                // Any type not handled above makes the row invisible while it keeps its space in
                // the list.
                holder.itemView.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each supported type maps to one layout and holder; type 10 and unknown types both get a
        // plain BaseViewHolder, but they use different layouts.
        RecyclerView.ViewHolder holder;
        if (viewType == 200) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself;
            // parent is still passed so the layout params are resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_global_adapter_list, parent, false);
            holder = new CarouselViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ads_manager_item, parent, false);
            holder = new AdViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_item, parent, false);
            holder = new NewsCardViewHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_empty_space, parent, false);
            holder = new BaseViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_item, parent, false);
            holder = new NewsListViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_carousel_item, parent, false);
            holder = new SectionCarouselViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_image_text_item, parent, false);
            holder = new ImageTextViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_text_image_item, parent, false);
            holder = new TextImageViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_section_action_item, parent, false);
            holder = new SectionActionViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_section_item, parent, false);
            holder = new NewsSectionViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_sidetoside_item, parent, false);
            holder = new SideToSideViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_item, parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The holder is passed unchanged to the superclass; the cast only narrows the static type.
        super.onViewRecycled((BaseViewHolder) holder);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        NewsItem.AdItem adItem;
        AdView pbAdview;
        // The type comes from the item stored at bind time, and only ad rows are paused; a later
        // bind of the same item resumes the ad when it is marked as loaded.
        if (baseViewHolder.item.getType() == 9) {
            adItem = (NewsItem.AdItem) ((AdViewHolder) baseViewHolder).item;
            pbAdview = (AdView) adItem.view;
            pbAdview.pause();
        }
    }


    /**
     * Base for every holder, and the class that onBindViewHolder and onViewRecycled cast to; not
     * final because the other holders extend it.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {


        /**
         * Set on each bind before the type switch and read back in onViewRecycled.
         */
        public NewsItem item;
        /**
         * Holds the same view that the superclass receives, under the same name as the inherited
         * itemView field.
         */
        public final View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * The title and image are found inside the nested view_news_card_item container, while the
     * date, play icon and category are found from the root view.
     */
    public final class NewsCardViewHolder extends BaseViewHolder {

        public final LabelView title;
        public final ImageView image;
        public final LabelView date;
        public final ImageView playButton;
        public final LabelView category;

        public NewsCardViewHolder(View itemView) {
            super(itemView);
            View viewItem = itemView.findViewById(R.id.view_news_card_item);
            title = viewItem.findViewById(R.id.content);
            image = viewItem.findViewById(R.id.iw_image);
            // Clips the image's drawing to the view's outline, so it follows whatever shape the
            // outline takes.
            image.setClipToOutline(true);
            date = itemView.findViewById(R.id.date_time);
            playButton = itemView.findViewById(R.id.iw_playbutton);
            category = itemView.findViewById(R.id.lv_category);
        }
    }

    /**
     * Holder for type 200 rows: a nested RecyclerView plus the page indicator that tracks it.
     */
    public final class CarouselViewHolder extends BaseViewHolder {
        public final RecyclerView recyclerView;
        public final IndefinitePagerIndicator pagerIndicator;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            pagerIndicator = (IndefinitePagerIndicator) itemView.findViewById(R.id.pager_indicator);
        }
    }

    /**
     * The FrameLayout only hosts the ad view, which is inserted during bind.
     */
    public final class AdViewHolder extends BaseViewHolder {
        public final FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.ad_view_container);
        }
    }

    /**
     * Title, date and category only, matching the text-only type 5 row.
     */
    public final class NewsListViewHolder extends BaseViewHolder {
        public final LabelView title;
        public final LabelView date;
        public final LabelView category;

        public NewsListViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content);
            date = itemView.findViewById(R.id.date_time);
            category = itemView.findViewById(R.id.lv_category);
        }
    }

    /**
     * Holder for type 6 sections; moreContainer is a plain View because only its click listener
     * and visibility are used.
     */
    public final class SectionCarouselViewHolder extends BaseViewHolder {
        public final LabelView sectionTitle;
        public final RecyclerView sectionRecyclerView;
        public final LabelView sectionBottomLabel;
        public final View moreContainer;

        public SectionCarouselViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (LabelView) itemView.findViewById(R.id.lv_section);
            sectionRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            sectionBottomLabel = (LabelView) itemView.findViewById(R.id.lv_section_bottom);
            moreContainer = itemView.findViewById(R.id.container_more);
        }
    }

    /**
     * Left non-final so that TextImageViewHolder can inherit its fields.
     */
    public class ImageTextViewHolder extends BaseViewHolder {
        public final LabelView title;
        public final ImageView image;
        public final LabelView date;
        public final ImageView playButton;
        public final LabelView category;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content);
            image = itemView.findViewById(R.id.iw_image);
            image.setClipToOutline(true);
            date = itemView.findViewById(R.id.date_time);
            playButton = itemView.findViewById(R.id.iw_playbutton);
            category = itemView.findViewById(R.id.lv_category);
        }
    }

    /**
     * Finds the same view ids as its parent; only the inflated layout differs, which is
     * view_news_text_image_item.
     */
    public final class TextImageViewHolder extends ImageTextViewHolder {

        public TextImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the same lv_section id as NewsSectionViewHolder, inside a different layout.
     */
    public final class SectionActionViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;

        public SectionActionViewHolder(View itemView) {
            super(itemView);
            sectionLabel = (LabelView) itemView.findViewById(R.id.lv_section);
        }
    }

    public final class NewsSectionViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;

        public NewsSectionViewHolder(View itemView) {
            super(itemView);
            sectionLabel = (LabelView) itemView.findViewById(R.id.lv_section);
        }
    }

    /**
     * Holds two copies of the same card fields, one for each half of a type 2 row.
     */
    public final class SideToSideViewHolder extends BaseViewHolder {
        public final View leftContainer;
        public final View rightContainer;
        public final ImageView leftImage;
        public final ImageView rightImage;
        public final LabelView rightTitle;
        public final LabelView leftTitle;
        public final LabelView leftDate;
        public final LabelView rightDate;
        public final LabelView leftCategory;
        public final LabelView rightCategory;
        public final ImageView leftPlayButton;
        public final ImageView rightPlayButton;

        public SideToSideViewHolder(View view) {
            super(view);
            leftContainer = view.findViewById(R.id.view_news_left);
            rightContainer = view.findViewById(R.id.view_news_right);
            // The same ids appear in both halves, so each lookup starts from its own container; a
            // lookup from the root view would return only the first match.
            leftImage = leftContainer.findViewById(R.id.iw_image);
            leftImage.setClipToOutline(true);
            rightImage = rightContainer.findViewById(R.id.iw_image);
            rightImage.setClipToOutline(true);
            rightTitle = rightContainer.findViewById(R.id.content);
            leftTitle = leftContainer.findViewById(R.id.content);
            leftDate = leftContainer.findViewById(R.id.date_time);
            rightDate = rightContainer.findViewById(R.id.date_time);

            // Both titles get a fixed height of 90 dp, converted to pixels once when the holder is
            // created, so the two halves line up whatever the title length.
            ViewGroup.LayoutParams layoutParams = rightTitle.getLayoutParams();
            layoutParams.height = (int) ViewUtils.dpToPx(90.0F);
            rightTitle.setLayoutParams(layoutParams);

            // leftTitle keeps its own LayoutParams, so the two titles stay independent.
            leftTitle.getLayoutParams().height = (int) ViewUtils.dpToPx(90.0F);
            leftTitle.setLayoutParams(leftTitle.getLayoutParams());

            leftCategory = leftContainer.findViewById(R.id.lv_category);
            rightCategory = rightContainer.findViewById(R.id.lv_category);

            leftPlayButton = leftContainer.findViewById(R.id.iw_playbutton);
            rightPlayButton = rightContainer.findViewById(R.id.iw_playbutton);

        }
    }


}
