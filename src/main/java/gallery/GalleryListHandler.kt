/*
 * Loads a received image list into the fragment's adapter and scrolls to the image the gallery was
 * opened with.
 */
package gallery

import uk.co.fenvirel.gallery.GalleryActivity

class GalleryListHandler(
        val fragment: GalleryFragment
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        fragment.repository!!
        val url = fragment.imageUrl
        // Start at the image the gallery was opened with, or at the first one
        var pos = 0
        for (index in list.indices) {
            // imageUrl must be set whenever the list is non-empty; e.g. a match at index 3 of 5
            // gives "4 of 5" and scrolls to 3.
            if (url!! == list[index]) {
                pos = index
                break
            }
        }
        val text = "${pos.plus(1)} of ${list.size}"
        (fragment.activity as GalleryActivity).imageCountLabel?.text = text
        fragment.adapter.items.clear()
        fragment.adapter.items.addAll(list)
        fragment.adapter.notifyDataSetChanged()
        fragment.recyclerView.scrollToPosition(pos)

    }
}
