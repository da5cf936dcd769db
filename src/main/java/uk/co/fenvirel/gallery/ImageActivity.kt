/*
 * Shows one image full screen. It reads an image URL from the launching intent and asks
 * ImageLoader to load it into an ImageLoadCallback built around this activity, with a placeholder
 * drawable. The callback is kept in a field for the life of the screen. The toolbar is hidden in
 * landscape and shown in portrait, and the up arrow closes the screen.
 */
package uk.co.fenvirel.gallery

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import gallery.ImageLoadCallback
import app.ui.media.ImageLoader
import uk.co.fenvirel.SettingsActivity
import uk.co.tribehive.fli.cardiff.R

class ImageActivity : AppCompatActivity() {
    private var imageUrl: String? = null
    var container_toolbar: View? = null
    var scaleImageView: SubsamplingScaleImageView? = null
    // Picasso holds its targets weakly, so the screen keeps the one its image loads into.
    private var imageTarget: ImageLoadCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set status bar color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))

        setContentView(R.layout.activity_image)

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)

        // Setup action bar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle("Back")

        container_toolbar = findViewById(R.id.container_toolbar)

        imageUrl = intent?.getStringExtra("image_url")
        scaleImageView = findViewById(R.id.iw_image_scale)

        // The callback is created and stored even when the URL extra is null. In that case no load
        // starts, so neither the image nor the placeholder is requested.
        ImageLoadCallback(this).also { imageTarget = it }.let {
            imageUrl?.let { url ->
                ImageLoader.loadImageTarget(it, url, R.drawable.ic_image_placeholder2)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // GONE removes the toolbar from layout, not just from view. Orientation values other than
        // these two change nothing.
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

    /**
     * The settings item opens SettingsActivity on top of this one, while home finishes this
     * screen; either way the super result is returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

}
