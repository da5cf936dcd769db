package othermedia.android.clubcastbase

import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import uk.co.tribehive.fli.cardiff.R

/**
 * The club app's main screen base: the overflow menu (Settings) that MainActivity and TestActivity
 * answer in onOptionsItemSelected.
 */
open class BaseMainActivity : AppCompatActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }
}
