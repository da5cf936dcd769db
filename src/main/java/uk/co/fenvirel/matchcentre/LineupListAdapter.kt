/*
 * Binds a flat list of SquadItem entries into a RecyclerView line-up with five row kinds: section
 * headings, player rows, contestant headers, official rows and an empty fallback row.
 * getItemViewType maps each item's type code to a view type, and onCreateViewHolder inflates the
 * matching layout into a holder that caches its child views. onBindViewHolder then casts both the
 * holder and the item to the kind that view type implies before filling the views. Because holders
 * are recycled, the bind code clears or resets views such as card icons, substitution icons and
 * click listeners. The shared ImageLoaderHolder supplies the context for drawables and colours and
 * the loader for crest URLs.
 */
package uk.co.fenvirel.matchcentre

import app.countdown.DateTimeUtils
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import feed.items.SquadItem
import java.util.Locale
import app.ui.media.ImageLoader
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Card
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.KeyMatchEvent
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.ui.ImageLoaderHolder
import uk.co.tribehive.fli.cardiff.R

class LineupListAdapter(context: Context, val items: List<SquadItem>, @JvmField val listener: LineupListActivity.LineupCallback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once per adapter; its context is used for every drawable and colour lookup below, and
     * its imageLoader supplies the contestant crest URLs.
     */
    val crestHelper = ImageLoaderHolder(context)

    /**
     * Holds the views of one player row; the card, substitution and chevron views are set again on
     * each bind because the holder is reused for other players.
     */
    inner class PlayerViewHolder(rootView: View) : BaseViewHolder(rootView) {
        val positionLabel = rootView.findViewById<LabelView>(R.id.lv_position)
        val playerNameLabel = rootView.findViewById<LabelView>(R.id.lv_player_name)
        val roleLabel = rootView.findViewById<LabelView>(R.id.lv_player_role)
        val goalsLabel = rootView.findViewById<LabelView>(R.id.lv_goals)
        val cardIcon: ImageView = rootView.findViewById(R.id.iw_card)
        val subOffIcon: ImageView = rootView.findViewById(R.id.iw_sub_off)
        val subOnIcon: ImageView = rootView.findViewById(R.id.iw_sub_on)
        val substitutionLabel = rootView.findViewById<LabelView>(R.id.lv_substitution)
        val chevronIcon: ImageView = rootView.findViewById(R.id.iw_chevron)
    }

    inner class HeaderViewHolder(rootView: View) : BaseViewHolder(rootView) {
        val titleLabel: LabelView = rootView.findViewById(R.id.lv_title)
        val imageView: ImageView = rootView.findViewById(R.id.iw_image)
    }

    inner class SectionViewHolder(rootView: View) : BaseViewHolder(rootView) {
        val sectionLabel: LabelView = rootView.findViewById(R.id.lv_section)
    }

    inner class ImageTextViewHolder(rootView: View) : BaseViewHolder(rootView) {
        val iconView: ImageView = rootView.findViewById(R.id.iw_icon)
        val nameLabel: LabelView = rootView.findViewById(R.id.lv_name)
        val typeLabel: LabelView = rootView.findViewById(R.id.lv_type)
        val container: RelativeLayout = rootView.findViewById(R.id.container_main)
    }

    /**
     * Base of every holder here and also the holder for the empty fallback row; item is lateinit
     * and is assigned at the start of each onBindViewHolder call before any branch reads it, so
     * reading it earlier throws.
     */
    open inner class BaseViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        lateinit var item: SquadItem
    }

    /**
     * The view type comes from getItemViewType, so the codes 1 to 4 here must match the ones it
     * returns; any other code, including the 9 it gives unknown items, gets the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // section heading
            1 -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_lineuplist_section, parent, false)
                SectionViewHolder(rootView)
            }
            // player row
            2 -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_lineuplist_player, parent, false)
                PlayerViewHolder(rootView)
            }
            // contestant header
            3 -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_lineuplist_header, parent, false)
                HeaderViewHolder(rootView)
            }
            // official row
            4 -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_lineuplist_image_text, parent, false)
                ImageTextViewHolder(rootView)
            }
            else -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_empty_item, parent, false)
                BaseViewHolder(rootView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder, so this cast holds; the
        // item casts in the branches below rely on item.type agreeing with the SquadItem subclass,
        // and a mismatch throws ClassCastException.
        val viewHolder: BaseViewHolder = holder as BaseViewHolder
        val item = items[position]
        viewHolder.item = item

        when (viewHolder.itemViewType) {
            // player row
            2 -> {
                viewHolder as PlayerViewHolder
                val playerItem = viewHolder.item as SquadItem.PlayerItem
                val player = playerItem.player
                // The chevron shows only when the player's contestant_id equals this fixed id and
                // the player has a bio; a null contestant_id is compared as an empty string and so
                // never matches.
                val clubContestantId = "3ash57c0q2tgok6gvzbsta93"
                player?.let {

                    val isClubContestant: Boolean =  (player.contestant_id ?: "").equals(clubContestantId)
                    val chevron = viewHolder.chevronIcon
                    // INVISIBLE rather than GONE keeps the chevron's space, so rows line up
                    // whether or not it shows.
                    if (isClubContestant && player.hasBio()) chevron.visibility = View.VISIBLE
                    else chevron.visibility = View.INVISIBLE

                    //Sets player data in views
                    val playerId = player.playerId
                    val playerName = player.matchName ?: ""
                    // Appending to an empty string turns the shirt number into text; a null number
                    // leaves the label empty.
                    var shirtNumber = ""
                    if (player.shirtNumber != null) {
                        shirtNumber += player.shirtNumber
                    }
                    var role = player.position ?: ""
                    // Only the exact, case-sensitive position "Substitute" is replaced, and only
                    // by a non-empty subPosition: with subPosition "Midfielder" the row shows
                    // that, while an empty or null subPosition keeps "Substitute"; either result
                    // then goes through capitalizeWords.
                    if (role.equals("Substitute")) {
                        if (player.subPosition != null && player.subPosition!!.isNotEmpty()) {
                            role = player.subPosition!!
                        }
                    }
                    role = DateTimeUtils.capitalizeWords(role)

                    viewHolder.positionLabel.text = shirtNumber
                    viewHolder.playerNameLabel.text = playerName
                    viewHolder.roleLabel.text = role

                    //Sets goals in views
                    val playerGoals = playerItem.goals
                    val goalLabel = viewHolder.goalsLabel
                    // Each goal adds its minute, an apostrophe and a space, so goals at minutes 23
                    // and 67 give "23' 67' " with a trailing space; an empty list gives an empty
                    // label, the same as null.
                    if (playerGoals != null) {
                        val goalsBuilder = StringBuilder()
                        for (i in playerGoals.indices) {
                            val goal = playerGoals[i]
                            goalsBuilder.append(goal.timeMin.toString() + "' ")
                        }
                        goalLabel.text = goalsBuilder.toString()
                    } else {
                        goalLabel.text = ""
                    }

                    //Sets card drawable in views
                    val playerCards = playerItem.cards
                    // Cleared first so a recycled row never keeps a previous player's card; if no
                    // rule below matches, the icon stays empty.
                    viewHolder.cardIcon.setImageDrawable(null)
                    if (playerCards != null) {
                        // Cards are keyed by type, so several cards of one type collapse into one
                        // entry and only which types are present matters.
                        val cardTypeMap = HashMap<String, KeyMatchEvent>(0)
                        for (i in playerCards.indices) {
                            val card = playerCards[i]
                            cardTypeMap[card.type] = card
                        }
                        var drawable: Drawable? = null
                        val hasYellow = cardTypeMap.containsKey(Card.CARD_YELLOW)
                        val hasSecondYellow = cardTypeMap.containsKey(Card.CARD_SECONDYELLOW)
                        val hasRed = cardTypeMap.containsKey(Card.CARD_RED)
                        // Set Card Icons
                        if (hasYellow && hasSecondYellow && hasRed || !hasYellow && hasSecondYellow && hasRed || !hasYellow && !hasSecondYellow && hasRed) {
                            drawable = ContextCompat.getDrawable(crestHelper.context, R.drawable.ic_red_card_commentary)
                        } else if (hasYellow && !hasSecondYellow && hasRed) {
                            drawable = ContextCompat.getDrawable(crestHelper.context, R.drawable.ic_yellow_red_card_commentary)
                        } else if (hasYellow && hasSecondYellow && !hasRed || !hasYellow && hasSecondYellow && !hasRed) {
                            drawable = ContextCompat.getDrawable(crestHelper.context, R.drawable.ic_double_yellow_card_commentary)
                        } else if (hasYellow && !hasSecondYellow && !hasRed) {
                            drawable = ContextCompat.getDrawable(crestHelper.context, R.drawable.ic_yellow_card_commentary)
                        }
                        if (drawable != null) {
                            val cardIcon = viewHolder.cardIcon
                            cardIcon?.setImageDrawable(drawable)
                        }
                    }

                    // Set subbed on and off icons.
                    val substitute = playerItem.substitute
                    val subbedOff = viewHolder.subOffIcon
                    val subbedOn = viewHolder.subOnIcon
                    val substitutionLabel = viewHolder.substitutionLabel
                    // The event applies to this row only when its off or on player id equals this
                    // player's id, with off checked first; a missing minute leaves the label empty
                    // while the arrow still shows, and every path here sets both icons and the
                    // label so recycled rows keep no stale values.
                    if (substitute != null) {
                        var timeText = ""
                        if (substitute.timeMin != null) timeText = substitute.timeMin.toString() + "' "
                        if (playerId.equals(substitute.playerOffId ?: "")) {
                            subbedOff.visibility = View.VISIBLE
                            subbedOn.visibility = View.GONE
                            substitutionLabel.text = timeText
                        } else if (playerId.equals(substitute.playerOnId ?: "")) {
                            subbedOff.visibility = View.GONE
                            subbedOn.visibility = View.VISIBLE
                            substitutionLabel.text = timeText
                        } else {
                            subbedOff.visibility = View.GONE
                            subbedOn.visibility = View.GONE
                            substitutionLabel.text = ""
                        }
                    } else {
                        subbedOff.visibility = View.GONE
                        subbedOn.visibility = View.GONE
                        substitutionLabel.text = ""
                    }
                }
                // A click listener is attached only when the player has a bio; a recycled row of a
                // player without one (or a null player) loses the listener it had.
                if (player?.hasBio() == true) {
                    val listener = ProfileClickListener(this, playerItem)
                    viewHolder.rootView.setOnClickListener(listener)
                } else {
                    viewHolder.rootView.setOnClickListener(null)
                }
            }
            // contestant header
            3 -> {
                viewHolder as HeaderViewHolder
                val contestantItem = viewHolder.item as SquadItem.ContestantItem
                val contestant = contestantItem.contestant

                // With a null contestant, the crest and the title are cleared for this row.
                if (contestant != null) {
                    val contestantName = contestant.name ?: ""
                    // The crest URL comes from the shared imageLoader, and ImageLoader.loadImage
                    // is given ic_fall_back_crest_small as its fallback drawable.
                    val contestantImage = crestHelper.imageLoader.getCrestUrlForContestant(contestant, true)

                    ImageLoader.loadImage(viewHolder.imageView, contestantImage, R.drawable.ic_fall_back_crest_small, null, null)
                    viewHolder.titleLabel.text = contestantName
                } else {
                    viewHolder.imageView.setImageDrawable(null)
                    viewHolder.titleLabel.text = ""
                }
            }
            // official row
            4 -> {
                viewHolder as ImageTextViewHolder
                val offical = viewHolder.item as SquadItem.OfficialsItem
                val mOfficial = offical.matchOfficial

                var resourceId = -1
                var officialsName = ""
                var officialsType = ""
                // A team official takes precedence when both are set; only a match official's name
                // goes through capitalizeWords, and each kind sets its own background colour. With
                // neither set, name and type stay empty and the background is left as it was.
                when {
                    (offical.teamOfficial != null) -> {
                        officialsName = (offical.teamOfficial.firstName ?: "") + " " + (offical.teamOfficial.lastName ?: "")
                        officialsType = offical.teamOfficial.type ?: ""
                        viewHolder.container.setBackgroundColor(ContextCompat.getColor(crestHelper.context, R.color.cardiff_white_blu1))
                    }
                    (mOfficial != null) -> {
                        officialsName = (mOfficial.firstName ?: "") + " " + (mOfficial.lastName ?: "")
                        officialsName = DateTimeUtils.capitalizeWords(officialsName)
                        officialsType = mOfficial.type ?: ""
                        viewHolder.container.setBackgroundColor(ContextCompat.getColor(crestHelper.context, R.color.cardiff_white_grey))
                    }
                }
                // The type strings are matched exactly and case-sensitively. An unmatched type
                // leaves resourceId at -1, and the icon is cleared. Both linesman types share one icon.
                when (officialsType) {
                    "Main" -> resourceId = R.drawable.ic_ref_lineup
                    "Fourth official" -> resourceId = R.drawable.ic_fourth_lineup
                    "Lineman 1" -> resourceId = R.drawable.ic_linesman_lineup
                    "Lineman 2" -> resourceId = R.drawable.ic_linesman_lineup
                    "manager" -> resourceId = R.drawable.ic_manager_lineup
                }
                // Each matched id is loaded as a vector image through ImageLoader.setVectorImage
                // into the icon view; -1 reaches the else branch.
                when (resourceId) {
                R.drawable.ic_ref_lineup -> ImageLoader.setVectorImage(crestHelper.context, viewHolder.iconView, R.drawable.ic_ref_lineup)
                R.drawable.ic_fourth_lineup -> ImageLoader.setVectorImage(crestHelper.context, viewHolder.iconView, R.drawable.ic_fourth_lineup)
                R.drawable.ic_linesman_lineup -> ImageLoader.setVectorImage(crestHelper.context, viewHolder.iconView, R.drawable.ic_linesman_lineup)
                R.drawable.ic_manager_lineup -> ImageLoader.setVectorImage(crestHelper.context, viewHolder.iconView, R.drawable.ic_manager_lineup)
                else -> viewHolder.iconView.setImageDrawable(null)
                }

                // trim drops the joining space when a name part is missing, so a null first name
                // with last name "Doe" gives " Doe" and then "Doe".
                viewHolder.nameLabel.text = officialsName.trim()
                // The type is lower-cased with the default locale before capitalizeWords, so the
                // label's casing no longer depends on how the feed wrote it; the raw type was
                // already used above for the exact icon match.
                viewHolder.typeLabel.text = DateTimeUtils.capitalizeWords(officialsType.lowercase(Locale.getDefault()).trim())
            }
            // section heading
            1 -> {
                viewHolder as SectionViewHolder
                val headerItem = viewHolder.item as SquadItem.HeadingItem
                // A null title shows as an empty label.
                viewHolder.sectionLabel.text = headerItem.title ?: ""
            }
            else -> {
                // Empty fallback rows are hidden but keep their inflated size; RecyclerView
                // recycles holders per view type, so these holders are never reused for other row
                // kinds.
                viewHolder.rootView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Codes 1 to 4 pass through unchanged, and both onCreateViewHolder and onBindViewHolder branch
     * on the same codes.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // unknown item types fall back to the empty row
        return when (item.type) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 9
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
