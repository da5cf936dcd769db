/*
 * Shows players as circular avatars. Each item's resolveViewType picks the layout: type 5 inflates
 * an avatar view, and any other type inflates an empty placeholder that is hidden at bind time.
 * For avatars, the item's position value picks the border colour, and the player's 640x640 profile
 * image is loaded with a fallback drawable.
 */
package app.lineup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.media.ImageLoader
import feed.items.PersonListItem
import app.ui.LineupViewBinder
import othermedia.android.clubcast_lib.fensatro_widgets.CircleImageView
import uk.co.tribehive.fli.cardiff.R

class PlayerAdapter(context: Context, val items: ArrayList<PersonListItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val formatter: LineupViewBinder = LineupViewBinder(context)

    /**
     * The base holder keeps the bound item, so both view types share one bind path.
     */
    open class PlayerBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: PersonListItem? = null
    }

    inner class PlayerCircleViewHolder(itemView: View) : PlayerBaseViewHolder(itemView) {
        internal val avatarView: CircleImageView = itemView.findViewById(R.id.iw_image)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].resolveViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val personCircleViewHolder = holder as PlayerBaseViewHolder
        personCircleViewHolder.item = items[position]
        // This 5 must match the one in onCreateViewHolder, since that is what makes the
        // PlayerCircleViewHolder cast hold.
        if (personCircleViewHolder.itemViewType == 5) {
            val viewHolder = personCircleViewHolder as PlayerCircleViewHolder
            // Items of type 5 are taken to be PersonItem; any other subclass would throw here.
            val item = viewHolder.item as PersonListItem.PersonItem
            // Position 1 gives a green border, 2 a red one and anything else a transparent one.
            val borderColor = when (item.position) {
                1 -> formatter.colorGreen
                2 -> formatter.colorRed
                else -> formatter.colorTransparent
            }
            val view: CircleImageView = viewHolder.avatarView
            // A missing link anywhere in the image chain yields an empty URI rather than null.
            ImageLoader.loadImage(
                view, item.person.fieldCcProfileImage?.fieldMediaImage?.uriCc640x640.orEmpty(),
                R.drawable.ic_player_fall_back, null,null
            )
            view.setBorderColor(borderColor)
        } else {
            // INVISIBLE rather than GONE, so placeholder slots still take up their space.
            personCircleViewHolder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_lineup_predictor_player_circle_item, parent, false)
                PlayerCircleViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_item, parent, false)
                PlayerBaseViewHolder(view)
            }
        }
    }
}
