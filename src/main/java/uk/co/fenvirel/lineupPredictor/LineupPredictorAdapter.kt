/*
 * Turns a flat list of PersonListItem rows into a RecyclerView with three row shapes. View type 5
 * becomes a player card, type 4 a section header, and any other type an empty placeholder that is
 * hidden on bind. getItemViewType takes the type from each item's resolveViewType,
 * onCreateViewHolder picks the layout and holder from it, and onBindViewHolder stores the item on
 * the holder before filling it. Player cards take their names, position abbreviation and shirt
 * number from the Person. When the shared LineupViewBinder yields a prediction for the match, the
 * card shows whether the player can be picked and whether they are already selected.
 */
package uk.co.fenvirel.lineupPredictor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.media.ImageLoader
import feed.items.PersonListItem
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import othermedia.android.clubcast_lib.fensatro_widgets.VerticalLabelView
import app.ui.LineupViewBinder
import app.ui.PersonClickListener
import app.ui.PositionLabelResolver
import uk.co.tribehive.fli.cardiff.R
import views.ClipOutlineProvider

/**
 * Adapter for the lineup predictor player list.
 */
class LineupPredictorAdapter(
    val context: Context,
    val items: MutableList<PersonListItem>,
    val match: Match?,
    val listener: LineupPredictorActivity.OnPlayerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One binder serves every bind, and its predictionRepository and context are read each time,
     * so the selected state matches the prediction as it stands when the row is bound.
     */
    val playerHelper = LineupViewBinder(context)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * onCreateViewHolder and onBindViewHolder both branch on the numbers 5 and 4, so they must
     * stay in step with what resolveViewType returns.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].resolveViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder is a BaseViewHolder, so this cast holds. The item
        // is set first because the typed branches read it back through it.item.
        val baseHolder = holder as BaseViewHolder
        baseHolder.item = items[position]
        when (baseHolder.itemViewType) {
            5 -> {
                (holder as PlayerViewHolder).also {
                    // A type 5 row must carry a PersonItem, or this cast throws
                    // ClassCastException.
                    val person: Person = (it.item as PersonListItem.PersonItem).person
                    // A missing image path gives an empty URL, and the fall-back drawable is
                    // passed to ImageLoader alongside it.
                    val imageUrl = person.fieldCcProfileImage?.fieldMediaImage?.uriCc640x640 ?: ""
                    ImageLoader.loadImage(it.photo, imageUrl, R.drawable.ic_player_fall_back, null, null)
                    val lastName = person.fieldCcLastName ?: ""
                    val firstName = person.fieldCcFirstName ?: ""
                    val abbreviation = person.fieldCcPlayerPosition?.fieldCcAbbreviation ?: ""
                    val fieldCcNumber = person.fieldCcNumber
                    // The number is passed through toInt and back to text, so the labels show its
                    // whole-number form. A null number leaves both number labels empty.
                    val number = if (fieldCcNumber != null) fieldCcNumber.toInt().toString() else ""
                    // Each value goes to both its full and its short label, so whichever variant
                    // is visible shows the same data.
                    it.firstNameLabel.text = firstName
                    it.firstNameShortLabel.text = firstName
                    it.surnameLabel.text = lastName
                    it.surnameShortLabel.text = lastName
                    it.positionLongLabel.text = abbreviation
                    it.positionLongShortLabel.text = abbreviation
                    // positionLabel and positionShortLabel receive the shirt number, while the
                    // positionLong labels receive the abbreviation.
                    it.positionLabel.text = number
                    it.positionShortLabel.text = number

                    // With no repository or no prediction for this match, the block is skipped,
                    // and alpha, overlay and click listener keep what an earlier bind left on this
                    // reused holder.
                    val prediction = playerHelper.predictionRepository?.forMatch(playerHelper.context, match)
                    if (prediction != null) {
                        val legacyId = person.fieldCcLegacyId
                        val clickView = it.view
                        // Players without a legacy id cannot be picked
                        if (legacyId == null) {
                            // Every picking property is reset here because the holder may last
                            // have shown a pickable player. Half alpha dims the row, the overlay
                            // is hidden and the click listener is removed.
                            it.itemView.alpha = 0.5f
                            it.titleSelectedContainer.alpha = 0.0f
                            clickView.setOnClickListener(null)
                        } else {
                            it.itemView.alpha = 1.0f
                            // Selection is looked up by the legacy id. A selected player shows the
                            // overlay at full opacity.
                            val selected = prediction.containsPlayer(legacyId.toLong())
                            it.titleSelectedContainer.alpha = if (!selected) 0.0f else 1.0f
                            // A new listener is made on each bind so that it holds this holder and
                            // person, not those of an earlier bind.
                            clickView.setOnClickListener(PersonClickListener(playerHelper, it, person, match, listener))
                        }
                    }
                }
            }
            4 -> {
                (holder as SectionViewHolder).also {
                    val name = (it.item as PersonListItem.NameItem).name.orEmpty()
                    // The section name is mapped to a display label, and a null label leaves the
                    // header blank.
                    val positionLabel = PositionLabelResolver.getPositionLabel(context, name)

                    it.sectionLabel.text = positionLabel ?: ""
                }
            }
            else -> holder.view.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Unknown types get the empty item layout and a plain BaseViewHolder, which
        // onBindViewHolder then hides.
        return if (viewType == 5) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.view_lineup_predictor_player_item,
                parent,
                false
            )
            PlayerViewHolder(view)
        } else if (viewType == 4) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.view_lineup_predictor_player_section_item,
                parent,
                false
            )
            SectionViewHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.view_empty_item, parent, false)
            BaseViewHolder(view)
        }
    }

    inner class PlayerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * This id comes from the Material library's R class, not the app's, so the player layout
         * must use that id.
         */
        val container: View = itemView.findViewById(com.google.android.material.R.id.container)
        val titleSelectedContainer: View =
            itemView.findViewById<View>(R.id.container_title_selected)
        val photo: ImageView = itemView.findViewById<View>(R.id.iw_image) as ImageView
        val surnameLabel: LabelView = itemView.findViewById<View>(R.id.lv_surname) as LabelView
        val firstNameLabel: LabelView = itemView.findViewById<View>(R.id.lv_name) as LabelView
        val positionLabel: LabelView = itemView.findViewById<View>(R.id.lv_position) as LabelView
        val positionShortLabel: LabelView = itemView.findViewById<View>(R.id.lv_position_s) as LabelView
        val firstNameShortLabel: LabelView =
            itemView.findViewById<View>(R.id.lv_name_s) as LabelView
        val surnameShortLabel: LabelView = itemView.findViewById<View>(R.id.lv_surname_s) as LabelView
        val positionLongShortLabel: LabelView =
            itemView.findViewById<View>(R.id.lv_position_ls) as LabelView
        val positionLongLabel: LabelView =
            itemView.findViewById<View>(R.id.lv_position_l) as LabelView

        init {
            // Outline clipping is set once per holder, because holders are reused across binds.
            container.outlineProvider = ClipOutlineProvider()
            container.clipToOutline = true
        }
    }

    inner class SectionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val sectionLabel: VerticalLabelView = itemView.findViewById(R.id.lv_section)
    }

    /**
     * Base of both typed holders. view is the same view as itemView, and item holds the row last
     * bound, null until the first bind.
     */
    open inner class BaseViewHolder(@JvmField val view: View) :
        RecyclerView.ViewHolder(view) {
        @JvmField
        var item: PersonListItem? = null
    }
}
