/*
 * Renders a mixed list of PersonListItem rows, where each item's resolveViewType decides both the
 * layout built in onCreateViewHolder and the branch taken in onBindViewHolder. Types 1 to 7 are a
 * league table, a horizontal carousel, a team row with a filter menu, a section label, a player
 * card, a strip of secondary sponsor logos and a primary sponsor logo; any other type gets an
 * empty, hidden row. Taps go to teamListener, to a sponsor link, or to the fragment host's filter
 * menu through listener objects made during binding. The constructor also creates the shared
 * TournamentRepository on first use.
 */
package uk.co.fenvirel.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import app.clicks.FixtureActionClickListener;
import app.feed.TournamentRepository;
import app.leaguetable.LeagueTableAdapter;
import app.leaguetable.LeagueTableAdapter2;
import app.ui.PositionLabelResolver;
import app.ui.media.ImageLoader;

import java.util.List;

import ui.ViewUtils;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PrimarySponsor;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.SecondarySponsor;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.tribehive.fli.cardiff.R;

import feed.items.PersonListItem;
import feed.items.SectionItem;

public final class TeamAdapter extends RecyclerView.Adapter {

    /**
     * Held as given, not copied; positions in this list are adapter positions, so any change to it
     * needs a matching RecyclerView notify call.
     */
    public final List<PersonListItem> items;
    public final Context context;
    /**
     * Built per adapter from the context; the profile card branch reads its context for the
     * position code strings.
     */
    public final PositionLabelResolver labelHelper;
    /**
     * May be null; every row click listener checks it before forwarding a selection.
     */
    public final TeamTabListFragment.TeamTabListFragmentInteractionListener teamListener;
    /**
     * Only handed to the carousel's inner LeagueTableAdapter, not called here.
     */
    public final TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener profileListener;
    /**
     * Typed as the marker interface, but TeamItemClickListener casts it to SquadFragmentHolder,
     * which is also the type the constructor accepts.
     */
    public final TeamTabListFragment.TeamTabListMarker fragmentHost;

    /**
     * items is a raw List stored as List<PersonListItem>, so every element must be a
     * PersonListItem or getItemViewType throws ClassCastException when it reads that position.
     */
    public TeamAdapter(Context context, List items, TeamTabListFragment.TeamTabListFragmentInteractionListener listener, TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener profileListener, SquadFragmentHolder host) {
        this.items = items;
        this.teamListener = listener;
        this.fragmentHost = host;
        this.profileListener = profileListener;
        this.context = context;
        this.labelHelper = new PositionLabelResolver(context);
        // Double-checked locking: the first check skips the lock once the repository exists, and
        // the second check inside the lock stops two adapters built at the same moment from both
        // creating one.
        if (TournamentRepository.instance == null) {
            synchronized (TournamentRepository.class) {
                if (TournamentRepository.instance == null) {
                    TournamentRepository.instance = new TournamentRepository(context);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item decides its own view type, so these numbers must match the cases in
        // onCreateViewHolder and onBindViewHolder.
        return this.items.get(position).resolveViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever returns BaseViewHolder or one of
        // its subclasses.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Set before the switch so every branch, and the click listeners that read holder.item
        // later, see this position's item.
        holder.item = this.items.get(position);
        // The holder's type was fixed in onCreateViewHolder from the same getItemViewType, so the
        // holder and item casts in each branch line up.
        int itemViewType = holder.getItemViewType();
        Integer sponsorFallback = R.drawable.ic_sponsor_fall_back;
        Context context = this.context;
        View holderView = holder.view;
        // Only branches that break reach the shared setOnClickListener at the end; branches that
        // return set their own listener or none.
        View.OnClickListener clickListener;
        switch (itemViewType) {
            // League table row: the nested list gets a new vertical layout manager and a
            // LeagueTableAdapter2 built with null on every bind, and the whole row forwards taps
            // as a player selection.
            case 1: {
                LeagueTableViewHolder leagueTableHolder = (LeagueTableViewHolder) holder;
                PersonListItem.EmptyPersonItem emptyPersonItem = (PersonListItem.EmptyPersonItem) leagueTableHolder.item;
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                RecyclerView leagueTable = leagueTableHolder.leagueTable;
                leagueTable.setLayoutManager(layoutManager);
                leagueTable.setAdapter(new LeagueTableAdapter2(context, null));
                clickListener = new LeagueTableClickListener(this, holder);
                break;
            }
            case 2: {
                CarouselViewHolder carouselHolder = (CarouselViewHolder) holder;
                PersonListItem.SponsorsList item = (PersonListItem.SponsorsList) carouselHolder.item;
                List<SectionItem.SectionHeaderItem> sponsors = item.sponsors;
                // Orientation 0 is horizontal, not reversed, which makes this nested list a
                // sideways carousel; item.expanded is handed to the inner adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
                boolean isList = item.expanded;
                RecyclerView carousel = carouselHolder.carousel;
                carousel.setLayoutManager(layoutManager);
                carousel.setAdapter(new LeagueTableAdapter(this.context, sponsors, false, isList, this.profileListener));
                // Turning off nested scrolling keeps the carousel's scrolling from being passed up
                // to the outer vertical list.
                carousel.setNestedScrollingEnabled(false);
                carousel.hasFixedSize();
                carouselHolder.indicator.attachToRecyclerView(carousel);
                // A RecyclerView holds only one OnFlingListener and LinearSnapHelper throws if one
                // is already set, so the helper is attached only on the holder's first bind and
                // reused on later binds.
                if (carousel.getOnFlingListener() == null) {
                    new LinearSnapHelper().attachToRecyclerView(carousel);
                }
                clickListener = new CarouselClickListener(this, holder);
                break;
            }
            case 3: {
                TeamItemViewHolder teamItemHolder = (TeamItemViewHolder) holder;
                PersonListItem.LoadingPersonItem item = (PersonListItem.LoadingPersonItem) teamItemHolder.item;
                // Gives the item the row's menu container so TeamItemClickListener can anchor the
                // filter menu on it; the listener goes on the whole row and the branch returns
                // early, skipping the shared listener.
                item.view = teamItemHolder.menuContainer;
                teamItemHolder.title.setText("");
                TeamItemClickListener teamItemClickListener = new TeamItemClickListener(this, item);
                teamItemHolder.view.setOnClickListener(teamItemClickListener);
                return;
            }
            case 4: {
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                String name = ((PersonListItem.NameItem) sectionHolder.item).name;
                // A null name goes in as an empty string, and a null label is shown as empty text,
                // so the label never shows stale text.
                String label = PositionLabelResolver.getPositionLabel(context, name == null ? "" : name);
                String sectionText = label != null ? label : "";
                sectionHolder.sectionLabel.setText(sectionText);
                clickListener = new SectionClickListener(this, holder);
                break;
            }
            case 5: {
                ProfileCardViewHolder profileHolder = (ProfileCardViewHolder) holder;
                Person person = ((PersonListItem.PersonItem) profileHolder.item).person;
                PositionLabelResolver labelHelper = this.labelHelper;
                // With a null person none of the card's views are written, so they keep what they
                // last showed; only the click listener is set.
                if (person != null) {
                    String positionName;
                    // A missing or empty position name falls back to "other"; a present one is
                    // trimmed so the exact-match switch can hit, e.g. " Defender " becomes
                    // "Defender".
                    if (person.getFieldCcPlayerPosition() != null && person.getFieldCcPlayerPosition().getName() != null
                            && !person.getFieldCcPlayerPosition().getName().isEmpty()) {
                        positionName = person.getFieldCcPlayerPosition().getName().trim();
                    } else {
                        positionName = "other";
                    }
                    // Any null link in the image chain gives an empty URI instead of a
                    // NullPointerException.
                    String imageUri = person.getFieldCcProfileImage() != null
                            && person.getFieldCcProfileImage().getFieldMediaImage() != null
                            && person.getFieldCcProfileImage().getFieldMediaImage().getUriCc640x640() != null
                            ? person.getFieldCcProfileImage().getFieldMediaImage().getUriCc640x640() : "";
                    String firstName = person.getFieldCcFirstName();
                    if (firstName == null) {
                        firstName = "";
                    }
                    String lastName = person.getFieldCcLastName();
                    if (lastName == null) {
                        lastName = "";
                    }
                    // The number is shown through String.valueOf, e.g. 7 becomes "7"; a null
                    // number shows as blank.
                    String number = person.getFieldCcNumber() != null ? String.valueOf(person.getFieldCcNumber()) : "";
                    ImageLoader.loadImage(profileHolder.photo, imageUri, Integer.valueOf(R.drawable.ic_player_fall_back), Integer.valueOf(420), Integer.valueOf(420));
                    profileHolder.firstName.setText(firstName);
                    profileHolder.lastName.setText(lastName);
                    profileHolder.number.setText(number);
                    // INVISIBLE hides the extra label but keeps its space, so the card layout does
                    // not shift.
                    profileHolder.extra.setVisibility(View.INVISIBLE);
                    String positionDisplay = "";
                    if (positionName != null) {
                        // Matching is exact and case-sensitive, so "other", "midfielder" or any
                        // unlisted name leaves the position text empty.
                        switch (positionName) {
                            case "Midfielder":
                                positionDisplay = labelHelper.context.getString(R.string.position_code_mf);
                                break;
                            case "Attacker":
                                positionDisplay = labelHelper.context.getString(R.string.position_code_fw);
                                break;
                            case "Defender":
                                positionDisplay = labelHelper.context.getString(R.string.position_code_df);
                                break;
                            case "Goalkeeper":
                                positionDisplay = labelHelper.context.getString(R.string.position_code_gk);
                                break;
                            default:
                                break;
                        }
                    }
                    profileHolder.position.setText(positionDisplay);
                }
                clickListener = new ProfileCardClickListener(this, holder);
                break;
            }
            case 6: {
                // Secondary sponsor strip: the container is cleared first so a recycled holder
                // does not pile new logos on top of those from its previous bind.
                BottomSponsorsViewHolder sponsorsHolder = (BottomSponsorsViewHolder) holder;
                List<SecondarySponsor> sponsors = ((PersonListItem.SecondarySponsorsItem) sponsorsHolder.item).sponsors;
                ViewGroup sponsorContainer = sponsorsHolder.sponsorContainer;
                sponsorContainer.removeAllViews();
                if (sponsors != null) {
                    // Each sponsor gets its own new ImageView of 185 by 65 dp with 8 dp margins on
                    // every side, centred horizontally by gravity 1, with a null image URI or link
                    // turned into an empty string.
                    for (int i = 0; i < sponsors.size(); i++) {
                        SecondarySponsor sponsor = sponsors.get(i);
                        String uri = sponsor.getUri2x();
                        if (uri == null) {
                            uri = "";
                        }
                        String link = sponsor.getLink();
                        if (link == null) {
                            link = "";
                        }
                        ImageView iView = new ImageView(context);
                        // The int casts drop any fractional pixel from the converted sizes.
                        int width = (int) ViewUtils.dpToPx(185.0F);
                        int height = (int) ViewUtils.dpToPx(65.0F);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        int margin = (int) ViewUtils.dpToPx(8.0F);
                        layoutParams.leftMargin = margin;
                        layoutParams.rightMargin = margin;
                        layoutParams.gravity = 1;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        iView.setLayoutParams(layoutParams);
                        iView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iView.setAdjustViewBounds(true);
                        ImageLoader.loadImage(iView, uri, sponsorFallback, null, null);
                        // Each logo gets its own listener holding that sponsor's link, so taps on
                        // different logos stay separate.
                        iView.setOnClickListener(new FixtureActionClickListener(10, this, link));
                        sponsorContainer.addView(iView);
                    }
                    // trailing spacer after the sponsor logos
                    View spacer = new View(context);
                    // The spacer is added whenever the list is non-null, even when it is empty, so
                    // an empty list still leaves a 1 by 15 dp gap.
                    int spacerWidth = (int) ViewUtils.dpToPx(1.0F);
                    int spacerHeight = (int) ViewUtils.dpToPx(15.0F);
                    spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, spacerHeight));
                    sponsorContainer.addView(spacer);
                }
                // Returns without the shared row listener; only the logos take taps.
                return;
            }
            case 7: {
                SponsorViewHolder sponsorHolder = (SponsorViewHolder) holder;
                // A null primary sponsor leaves the logo untouched; otherwise a null URI or link
                // becomes an empty string before loading and binding the tap.
                PrimarySponsor sponsor = ((PersonListItem.PrimarySponsorItem) sponsorHolder.item).sponsor;
                if (sponsor != null) {
                    String uri2x = sponsor.getUri2x();
                    String uri = uri2x == null ? "" : uri2x;
                    String sponsorLink = sponsor.getLink();
                    String link = sponsorLink != null ? sponsorLink : "";
                    ImageView logo = sponsorHolder.logo;
                    ImageLoader.loadImage(logo, uri, sponsorFallback, null, null);
                    logo.setOnClickListener(new PrimarySponsorClickListener(this, link));
                }
                return;
            }
            default:
                // Unknown types were given the empty layout in onCreateViewHolder; INVISIBLE still
                // reserves the row's height, and no click listener is set.
                holderView.setVisibility(View.INVISIBLE);
                return;
        }
        holderView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_leaguetable_item, parent, false);
            viewHolder = new LeagueTableViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_sponsor_item, parent, false);
            viewHolder = new SponsorViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_bottom_sponsors_item, parent, false);
            viewHolder = new BottomSponsorsViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_leaguetable_carousel_item, parent, false);
            viewHolder = new CarouselViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_profilecard_item, parent, false);
            viewHolder = new ProfileCardViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_section_item, parent, false);
            viewHolder = new SectionViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teamtab_team_item, parent, false);
            viewHolder = new TeamItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_item, parent, false);
            viewHolder = new BaseViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; item is replaced on every
     * bind and read by the click listeners at tap time.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public PersonListItem item;
        public final View view;

        public BaseViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Holds the player card's views, all written in the type 5 branch of onBindViewHolder.
     */
    public final class ProfileCardViewHolder extends BaseViewHolder {
        public final ImageView photo;
        public final LabelView firstName;
        public final LabelView lastName;
        public final LabelView position;
        public final LabelView extra;
        public final LabelView number;

        public ProfileCardViewHolder(View view) {
            super(view);
            ImageView chevron = (ImageView) view.findViewById(R.id.iw_chevron);
            photo = (ImageView) view.findViewById(R.id.iw_image);
            firstName = (LabelView) view.findViewById(R.id.lv_name);
            lastName = (LabelView) view.findViewById(R.id.lv_surname);
            position = (LabelView) view.findViewById(R.id.lv_position);
            extra = (LabelView) view.findViewById(R.id.lv_extra);
            number = (LabelView) view.findViewById(R.id.lv_number);
        }
    }

    public final class LeagueTableViewHolder extends BaseViewHolder {
        public final RecyclerView leagueTable;

        public LeagueTableViewHolder(View view) {
            super(view);
            leagueTable = (RecyclerView) view.findViewById(R.id.recyclerview);
        }
    }

    public final class SponsorViewHolder extends BaseViewHolder {
        public final ImageView logo;

        public SponsorViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.iw_logo);
        }
    }

    public final class BottomSponsorsViewHolder extends BaseViewHolder {
        public final LinearLayout sponsorContainer;

        public BottomSponsorsViewHolder(View view) {
            super(view);
            sponsorContainer = (LinearLayout) view.findViewById(R.id.container_sponsor);
        }
    }

    /**
     * The indicator is attached to the carousel on each bind so it follows that carousel's scroll
     * position.
     */
    public final class CarouselViewHolder extends BaseViewHolder {
        public final RecyclerView carousel;
        public final IndefinitePagerIndicator indicator;

        public CarouselViewHolder(View view) {
            super(view);
            carousel = (RecyclerView) view.findViewById(R.id.recyclerview);
            indicator = (IndefinitePagerIndicator) view.findViewById(R.id.recyclerview_pager_indicator);
        }
    }

    public final class SectionViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;

        public SectionViewHolder(View view) {
            super(view);
            sectionLabel = (LabelView) view.findViewById(R.id.lv_section);
        }
    }

    /**
     * menuContainer is what the type 3 bind hands to its item as the anchor for the filter menu.
     */
    public final class TeamItemViewHolder extends BaseViewHolder {
        public final View menuContainer;
        public final LabelView title;

        public TeamItemViewHolder(View view) {
            super(view);
            menuContainer = view.findViewById(R.id.container_menu);
            title = (LabelView) view.findViewById(R.id.lv_title);
        }
    }

}
