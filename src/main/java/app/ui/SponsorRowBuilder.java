/*
 * Lays sponsor logos out in horizontal rows of up to three inside a given LinearLayout.
 * addSponsorRows appends rows and fills them by looking at the target layout's last child.
 * createSponsorView builds each cell: a centred image loaded from the sponsor's 960x540 media URI
 * with a fallback drawable, plus a click listener when the sponsor has a link.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.clicks.MultiActionClickListener;

import app.ui.media.AnalyticsTracker;
import app.ui.media.ImageLoader;

import ui.ViewUtils;

import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

import uk.co.tribehive.fli.cardiff.R;

public final class SponsorRowBuilder {

    public final Context context;

    public SponsorRowBuilder(Context context) {
        this.context = context;

        // Called only for its side effect; the returned tracker is not kept.
        AnalyticsTracker.getInstance(context);
    }

    public final void addSponsorRows(LinearLayout sponsorLayout, ArrayList<Sponsor> sponsors) {
        final int height = (int)ViewUtils.dpToPx(80.0f); //sponsor height set to 80dp
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, height, 2.0f)); //match-parent
        // 0 is HORIZONTAL, so the cells in a row sit side by side.
        linearLayout.setOrientation(0);
        // A fresh row is always appended first, so the first sponsor goes into it even if the
        // target already holds rows. With an empty list this row stays empty.
        sponsorLayout.addView(linearLayout);
        for(int i = 0; i < sponsors.size(); ++i) {
            Sponsor sponsor = sponsors.get(i);
            // Only the last child is checked. With seven sponsors, three fill the first row, the
            // fourth finds it full and starts a second row, and the seventh starts a third, giving
            // rows of 3, 3 and 1.
            View childAt = sponsorLayout.getChildAt(sponsorLayout.getChildCount() - 1);
            // Reset on each pass; a non-null value below means a new row has to be created and
            // appended.
            linearLayout = null;
            if(childAt instanceof LinearLayout) {
                ViewGroup row = (LinearLayout) childAt;
                if(row.getChildCount() < 3) { //at most 3 sponsors per row
                    row.addView(this.createSponsorView(sponsor));
                } else {
                    linearLayout = new LinearLayout(this.context);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, height, 2.0f));
                }
            } else {
                linearLayout = new LinearLayout(this.context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, height, 2.0f));
            }
            if(linearLayout != null) {
                linearLayout.setOrientation(0);
                linearLayout.addView(this.createSponsorView(sponsor));
                sponsorLayout.addView(linearLayout);
            }
        }
    }

    public final RelativeLayout createSponsorView(Sponsor sponsor) {
        RelativeLayout sponsorView = new RelativeLayout(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1.0f); //match-parent width
        params.leftMargin = (int)ViewUtils.dpToPx(4.0f);
        params.rightMargin = (int)ViewUtils.dpToPx(4.0f);
        sponsorView.setLayoutParams(params);
        ImageView imageView = new ImageView(this.context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the logo in its cell.
        relativeParams.addRule(14);
        imageView.setLayoutParams(relativeParams);
        imageView.setId(View.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Stays empty when any link in the media chain is null; the fallback drawable is passed to
        // ImageLoader along with it.
        String url = "";
        if(sponsor.getFieldCcSponsorMedia() != null && sponsor.getFieldCcSponsorMedia().getFieldMediaCcSponsor() != null && sponsor.getFieldCcSponsorMedia().getFieldMediaCcSponsor().getUriCc960x540() != null) {
            url = sponsor.getFieldCcSponsorMedia().getFieldMediaCcSponsor().getUriCc960x540();
        }
		
		ImageLoader.loadImage(imageView, url, R.drawable.ic_sponsor_fall_back, null, null);

        // Sponsors without a link get no click listener.
        if(sponsor.getFieldMainLink() != null && sponsor.getFieldMainLink().getUri() != null) {
            final String link = sponsor.getFieldMainLink().getUri();

            sponsorView.setOnClickListener(new MultiActionClickListener(2, this, link));
        }

        sponsorView.addView(imageView);
        return sponsorView;
    }
}
