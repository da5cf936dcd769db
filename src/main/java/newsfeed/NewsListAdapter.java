/*
 * Shows a list of news items as fixed-width cards in a RecyclerView. onCreateViewHolder inflates
 * each card and narrows it to two thirds of the width given at construction; onBindViewHolder
 * fills the image, title, date, category and play icon from the entry at that position, or blanks
 * them for a null entry. Each bound holder keeps its item so NewsItemClickListener can hand it to
 * the listener supplied at construction.
 */
package newsfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Fensatro_Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.tribehive.fli.cardiff.R;

import app.countdown.DateTimeUtils;
import app.icons.FieldImageUrls;
import app.ui.media.ImageLoader;
import ui.ViewUtils;

public final class NewsListAdapter extends RecyclerView.Adapter {
    public final List<Fensatro_Item> items;
    public final NewsListFragment.OnItemClickListener listener;
    public final FieldImageUrls imageUrlHelper;
    /**
     * Width the card size is derived from; each card takes this minus a third of it.
     */
    public final int itemWidth;

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        // The raw entry is stored on the holder before the cast result is used, so the click
        // listener sees the same object. A null entry casts without error and takes the blank
        // branch; a non-null entry that is not an Item throws ClassCastException here.
        Item item = (Item) (newsHolder.item = items.get(position));
        // For a null item the views are cleared and the click listener is removed.
        if (newsHolder.item != null){

            FieldImage fieldImage = item.getFieldImage();
            // The placeholder drawable is passed along with the image URL for the loader to use.
            ImageLoader.loadImage(newsHolder.imageView, FieldImageUrls.getImageUrl(fieldImage),
                    R.drawable.latestmagefall, null,null);

            String title = item.getTitle();
            if (title == null) title = "";

            newsHolder.titleView.setText(title);

            //get news date
            String dateStr = DateTimeUtils.formatEpochAgo(item.getCreated());
            newsHolder.dateView.setText(dateStr);

            //get news type
            String type = item.getType();
            if (type == null) type = "";

            //get news category
            if(item.getFieldCategory() != null && item.getFieldCategory().getName() != null) {
                String category = item.getFieldCategory().getName();
                if (category == null) category = "";
                newsHolder.categoryView.setText(category);
            } else {
                newsHolder.categoryView.setText("");
            }

            //set playbutton visibility
            newsHolder.playButton.setVisibility(type.equals("video") ? View.VISIBLE : View.GONE);

            //set click listener only on the viewholder that is correctly instantiated with the news item
            newsHolder.itemView.setOnClickListener(new NewsItemClickListener(this, newsHolder));

        } else {
            // Every view is reset because recycled holders keep whatever the previous binding set;
            // removing the listener keeps an empty card from reporting a click.
            ImageLoader.loadImage(newsHolder.imageView, null, R.drawable.latestmagefall, null, null);
            newsHolder.titleView.setText("");
            newsHolder.dateView.setText("");
            newsHolder.categoryView.setText("");
            newsHolder.playButton.setVisibility(View.GONE);
            newsHolder.itemView.setOnClickListener(null);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root layout params from the
        // parent, which the width change below relies on being non-null.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_horizontal_a_item, parent, false);

        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        NewsListAdapter adapter = this;
        // Integer arithmetic: a width of 1080 gives 1080 - 360 = 720, and 1000 gives 1000 - 333 =
        // 667.
        layoutParams.width = adapter.itemWidth - adapter.itemWidth / 3;
        root.setLayoutParams(layoutParams);

        return new NewsViewHolder(root);
    }

    /**
     * All child views are looked up inside the view_news_card_item container, not directly under
     * the root.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LabelView titleView;
        public final LabelView categoryView;
        public final LabelView dateView;
        public final View itemView;
        /**
         * Replaced on each bind and read at click time; null when the bound entry was null.
         */
        public Fensatro_Item item;
        public final ImageView playButton;

        public NewsViewHolder(View root) {
            super(root);

            this.itemView = root;

            View itemRoot = root.findViewById(R.id.view_news_card_item);
            this.titleView = itemRoot.findViewById(R.id.content);

            RelativeLayout container = itemRoot.findViewById(R.id.container_content);
            int padding = (int)ViewUtils.dpToPx(3.0F);
            ViewUtils.setPadding(container, padding, null, padding, null);

            ViewGroup.LayoutParams lp = this.titleView.getLayoutParams();
            // The title height is fixed at 90 dp, converted to pixels, so cards keep one height
            // whatever the title length.
            lp.height = (int) ViewUtils.dpToPx(90.0F);
            this.titleView.setLayoutParams(lp);

            this.imageView = itemRoot.findViewById(R.id.iw_image);
            // The image is drawn clipped to its view's outline.
            this.imageView.setClipToOutline(true);

            this.dateView = itemRoot.findViewById(R.id.date_time);

            this.playButton = itemRoot.findViewById(R.id.iw_playbutton);

            this.categoryView = itemRoot.findViewById(R.id.lv_category);
        }
    }

    /**
     * The list is kept by reference, so later changes to it by the caller are what the adapter
     * shows once it is notified.
     */
    public NewsListAdapter(Context context, ArrayList items, int windowWidth,
                           NewsListFragment.OnItemClickListener listener) {
        this.items = items;
        this.itemWidth = windowWidth;
        this.listener = listener;
        this.imageUrlHelper = new FieldImageUrls();
    }
}
