/*
 * Binds image URLs to pages of the gallery list. With useScaleView fixed at true, each bind shows
 * the zoomable view, hides the plain image and its frame, and loads the bitmap through a
 * ScaleImageTarget kept on the holder; the other branch loads straight into the ImageView. items
 * is exposed so the list handler can replace its contents before calling notifyDataSetChanged.
 */
package gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.FixtureActionClickListener
import app.clicks.MultiActionClickListener
import app.ui.media.ImageLoader
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import uk.co.tribehive.fli.cardiff.R

class ImageAdapter(items: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<String> = items
    val useScaleView: Boolean = true

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(col: RecyclerView.ViewHolder, i: Int) {
        val holder = col as ImageViewHolder
        val url = items[i]
        val placeholder = R.drawable.ic_image_placeholder2

        val frame = holder.frame
        val scaleView = holder.scaleView
        val imageView = holder.imageView

        if (useScaleView) {
            frame.visibility = View.GONE
            imageView.visibility = View.GONE

            scaleView.visibility = View.VISIBLE
            // Takes the holder out of recycling, so its view is not handed to another position
            // while its own bitmap may still be loading.
            holder.setIsRecyclable(false)
            val target = ScaleImageTarget(holder)
            // Picasso holds its targets weakly; the holder keeps this one until its bitmap lands.
            holder.target = target
            // The listener receives this adapter and the page's URL.
            scaleView.setOnClickListener(MultiActionClickListener(7, this, url))
            ImageLoader.loadImageTarget(target, url, placeholder)
        } else {
            frame.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            scaleView.visibility = View.GONE

            ImageLoader.loadImage(
                    imageView,
                    url,
                    placeholder,
                    null,
                    null
            )
            imageView.setOnClickListener(FixtureActionClickListener(7, this, url))
        }
    }

    override fun onCreateViewHolder(col: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(col.context)
                .inflate(R.layout.view_gallery_image_item, col, false)
        return ImageViewHolder(view)
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds; nothing beyond the default
     * recycling is done here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val imageHolder = holder as ImageViewHolder
        super.onViewRecycled(imageHolder)
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = itemView.findViewById<ImageView>(R.id.poll_icon)
        val scaleView = itemView.findViewById<SubsamplingScaleImageView>(R.id.iw_image_scale)
        val frame = itemView.findViewById<View>(R.id.frame)
        /**
         * Replaced on each bind; the strong reference ties the target's lifetime to the holder.
         */
        var target: ScaleImageTarget? = null
    }
}
