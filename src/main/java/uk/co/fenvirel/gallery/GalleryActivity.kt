/*
 * Hosts a gallery fragment for one news item. It reads the news path and image URL from the
 * launching intent and sets up a toolbar whose up arrow reads Back. It closes itself if either
 * extra is absent. On first creation only, both strings go to GalleryFragment as arguments; after
 * that the fragment manager restores the fragment. Toolbar visibility follows screen orientation,
 * and the options menu offers settings and up navigation.
 */
package uk.co.fenvirel.gallery

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import gallery.GalleryFragment
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.fenvirel.SettingsActivity
import uk.co.tribehive.fli.cardiff.R

class GalleryActivity : AppCompatActivity() {
    private var newsPath: String? = null
    private var imageUrl: String? = null
    var container_toolbar: View? = null
    var imageCountLabel: LabelView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set status bar color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))

        // A null for either key ends the activity further down, but only after the toolbar and
        // views have been bound.
        newsPath = intent?.getStringExtra("news_path")
        imageUrl = intent?.getStringExtra("image_url")

        setContentView(R.layout.activity_gallery)
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)


        // Setup Action bar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle("Back")

        imageCountLabel = findViewById(R.id.lv_image_count)
        container_toolbar = findViewById(R.id.container_toolbar)

        if (newsPath == null || imageUrl == null) {
            finish()
            return
        }

        // On recreation the fragment manager already restores the fragment, so adding it again
        // would stack a second copy. commitNow applies the replace synchronously, before onCreate
        // returns.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = GalleryFragment()
            val arguments = Bundle()
            arguments.putString("news_path", newsPath!!)
            arguments.putString("image_url", imageUrl!!)
            fragment.arguments = arguments
            transaction
                    .replace(R.id.container, fragment)
                    .commitNow()
        }
    }

    /**
     * Runs when the activity receives a configuration change instead of being recreated.
     * Orientation values other than landscape and portrait leave the toolbar as it was.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Hide toolbar
                container_toolbar?.visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // Show toolbar
                container_toolbar?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * The super result is returned even for items handled here, and the home item finishes the
     * activity rather than navigating to a parent.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

}
