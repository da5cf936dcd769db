package listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.MatchViewBinder

/** A match card's call to action (tickets, hospitality, shop, ...) opens its link in the browser. */
class CallToActionClickListener(
    private val kind: Int,
    private val binder: MatchViewBinder,
    private val uri: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (uri.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        binder.context.startActivity(intent)
    }
}
