/*
 * Lets a tester pick the CMS, API, icon and push environment by tapping rows, each showing a tick
 * on the chosen row. onCreate binds the views, reads the current choice from the application's
 * ApiConfig and shows the matching ticks. It then hands the activity to the listener and
 * text-watcher classes. Each setXMode method saves the choice as an encrypted preference, redraws
 * its ticks and sets valuesChanged. The back handler reads that flag and asks the user to close
 * the app.
 */
package othermedia.android.clubcastbase.ui.testingOptions

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import base.AppBaseApplication
import app.config.ApiConfig
import app.environment.BaseEnvironment.EnvironmentType
import wb.ApiCustomEnvTextWatcher
import wb.CmsCustomEnvTextWatcher
import wb.CmsPasswordTextWatcher
import wb.CmsUsernameTextWatcher
import wb.TestingOptionsDevelopmentAltClickListener
import wb.TestingOptionsDevelopmentClickListener
import wb.TestingOptionsProductionAltClickListener
import wb.TestingOptionsProductionClickListener
import app.ui.media.AppPreferences
import uk.co.tribehive.fli.cardiff.R

class TestingOptionsActivity : AppCompatActivity() {

    /**
     * Set to true by each setXMode call and never cleared here, so one change keeps the restart
     * prompt on for the rest of this activity's life.
     */
    var valuesChanged: Boolean = false

    var cmsCustomEnvironmentEdit: EditText? = null
    var cmsUsernameEdit: EditText? = null
    var apiCustomEnvironmentEdit: EditText? = null
    var cmsPasswordEdit: EditText? = null

    var cmsProductionItem: View? = null
    var cmsDevelopmentItem: View? = null
    var cmsProductionTick: View? = null
    var cmsDevelopmentTick: View? = null

    var pushProductionItem: View? = null
    var pushBetaItem: View? = null
    var pushProductionTick: View? = null
    var pushBetaTick: View? = null

    var apiProductionItem: View? = null
    var apiDevelopmentItem: View? = null
    var apiProductionTick: View? = null
    var apiDevelopmentTick: View? = null
    var apiCustomTick: View? = null

    var cmsCustomTick: View? = null

    var iconProductionItem: View? = null
    var iconDevelopmentItem: View? = null
    var iconProductionTick: View? = null
    var iconDevelopmentTick: View? = null

    var backButton: View? = null

    /**
     * Stays null until onCreate, and all reads of it are null-safe. If it is null, no preferences
     * are saved, but the ticks still move and valuesChanged is still set.
     */
    var settings: ApiConfig? = null

    /**
     * Saved choices are not applied to the running app, so leaving after a change offers two
     * paths. Close App calls finishAffinity, which finishes every activity in this task. Cancel
     * keeps the user on this screen.
     */
    override fun onBackPressed() {
        if (valuesChanged) {
            AlertDialog.Builder(this)
                .setTitle("Values changed")
                .setMessage("App must restart to enable changes. Please reopen.")
                .setPositiveButton("Close App") { _, _ -> finishAffinity() }
                .setNegativeButton("Cancel", null)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be found before the update*Ticks calls below, because those calls set
        // visibility through null-safe references and would do nothing on null views.
        setContentView(R.layout.activity_testing_options)

        cmsCustomEnvironmentEdit = findViewById(R.id.cms_custom_environment_edit)
        cmsUsernameEdit = findViewById(R.id.cms_username_edit)
        apiCustomEnvironmentEdit = findViewById(R.id.api_custom_environment_edit)
        cmsPasswordEdit = findViewById(R.id.cms_password_edit)

        cmsProductionItem = findViewById(R.id.cms_production_item)
        cmsDevelopmentItem = findViewById(R.id.cms_development_item)
        apiProductionItem = findViewById(R.id.api_production_item)
        apiDevelopmentItem = findViewById(R.id.api_development_item)
        pushProductionItem = findViewById(R.id.push_production_item)
        pushBetaItem = findViewById(R.id.push_beta_item)
        backButton = findViewById(R.id.back_button)

        cmsProductionTick = findViewById(R.id.cms_production_tick)
        cmsDevelopmentTick = findViewById(R.id.cms_development_tick)
        pushProductionTick = findViewById(R.id.push_production_tick)
        pushBetaTick = findViewById(R.id.push_beta_tick)
        apiProductionTick = findViewById(R.id.api_production_tick)
        apiDevelopmentTick = findViewById(R.id.api_development_tick)
        apiCustomTick = findViewById(R.id.api_custom_tick)
        cmsCustomTick = findViewById(R.id.cms_custom_tick)
        iconProductionTick = findViewById(R.id.icon_production_tick)
        iconDevelopmentTick = findViewById(R.id.icon_development_tick)
        iconProductionItem = findViewById(R.id.icon_production_item)
        iconDevelopmentItem = findViewById(R.id.icon_development_item)

        settings = (application as AppBaseApplication).apiConfig

        // The ticks are drawn from the stored settings at start. A null settings object leaves
        // every tick hidden.
        updateCmsTicks(settings?.cmsEnvironmentType)
        updateApiTicks(settings?.apiEnvironmentType)
        updatePushTicks(settings?.pushEnvironmentType)
        updateIconTicks(settings?.iconEnvironmentType)

        cmsCustomEnvironmentEdit?.setText(settings?.customCmsUrl)
        cmsUsernameEdit?.setText(settings?.customPushUrl)
        apiCustomEnvironmentEdit?.setText(settings?.customApiUrl)

        // The same listener class is used for the CMS, icon and back-button rows. Only the integer
        // (0, 1 or 2) tells them apart, so these numbers must match what each listener expects.
        cmsProductionItem?.setOnClickListener(TestingOptionsProductionClickListener(this, 0))
        cmsDevelopmentItem?.setOnClickListener(TestingOptionsDevelopmentClickListener(this, 0))

        // The Alt listener classes serve the API rows (0) and the push rows (1), in the same way
        // as the listeners above.
        apiProductionItem?.setOnClickListener(TestingOptionsProductionAltClickListener(this, 0))
        apiDevelopmentItem?.setOnClickListener(TestingOptionsDevelopmentAltClickListener(this, 0))

        iconProductionItem?.setOnClickListener(TestingOptionsProductionClickListener(this, 1))
        iconDevelopmentItem?.setOnClickListener(TestingOptionsDevelopmentClickListener(this, 1))

        pushProductionItem?.setOnClickListener(TestingOptionsProductionAltClickListener(this, 1))
        pushBetaItem?.setOnClickListener(TestingOptionsDevelopmentAltClickListener(this, 1))

        backButton?.setOnClickListener(TestingOptionsProductionClickListener(this, 2))

        // Each watcher gets this activity and is added after setText above, so the initial filling
        // of the fields happens before any watcher exists.
        cmsCustomEnvironmentEdit?.addTextChangedListener(CmsCustomEnvTextWatcher(this))
        cmsUsernameEdit?.addTextChangedListener(CmsUsernameTextWatcher(this))
        cmsPasswordEdit?.addTextChangedListener(CmsPasswordTextWatcher(this))
        apiCustomEnvironmentEdit?.addTextChangedListener(ApiCustomEnvTextWatcher(this))
    }

    /**
     * The mode is stored as its enum ordinal in decimal text. Reordering the EnvironmentType
     * constants would change what stored values mean. The key comes from ApiConfig, and the write
     * is skipped when settings is null.
     */
    fun setApiMode(mode: EnvironmentType) {
        settings?.apply {
            AppPreferences.putEncryptedString(
                this@TestingOptionsActivity,
                apiEnvironmentKey,
                mode.ordinal.toString()
            )
        }
        updateApiTicks(mode)
        valuesChanged = true
    }

    /**
     * All three ticks are hidden first, then at most one is shown. For example, Custom shows only
     * apiCustomTick, and a null or unmatched mode leaves all three hidden.
     */
    fun updateApiTicks(mode: EnvironmentType?) {
        apiDevelopmentTick?.visibility = View.GONE
        apiProductionTick?.visibility = View.GONE
        apiCustomTick?.visibility = View.GONE
        when (mode) {
            EnvironmentType.Production -> apiProductionTick
            EnvironmentType.Development -> apiDevelopmentTick
            EnvironmentType.Custom -> apiCustomTick
            else -> null
        }?.visibility = View.VISIBLE
    }

    /**
     * Works the same way as setApiMode, but under the CMS key and with the CMS ticks.
     */
    fun setCmsMode(mode: EnvironmentType) {
        settings?.apply {
            AppPreferences.putEncryptedString(
                this@TestingOptionsActivity,
                cmsEnvironmentKey,
                mode.ordinal.toString()
            )
        }
        updateCmsTicks(mode)
        valuesChanged = true
    }

    /**
     * Has the same hide-then-show rule as the API ticks, with a Custom tick of its own.
     */
    fun updateCmsTicks(mode: EnvironmentType?) {
        cmsDevelopmentTick?.visibility = View.GONE
        cmsProductionTick?.visibility = View.GONE
        cmsCustomTick?.visibility = View.GONE


        when (mode) {
            EnvironmentType.Production -> cmsProductionTick
            EnvironmentType.Development -> cmsDevelopmentTick
            EnvironmentType.Custom -> cmsCustomTick
            else -> null
        }?.visibility = View.VISIBLE
    }

    /**
     * Works the same way as setApiMode, but under the icon key.
     */
    fun setIconMode(mode: EnvironmentType) {
        settings?.apply {
            AppPreferences.putEncryptedString(
                this@TestingOptionsActivity,
                iconEnvironmentKey,
                mode.ordinal.toString()
            )
        }
        updateIconTicks(mode)
        valuesChanged = true
    }

    /**
     * Has only two ticks, so Custom, null or any other mode leaves both hidden.
     */
    fun updateIconTicks(mode: EnvironmentType?) {
        iconDevelopmentTick?.visibility = View.GONE
        iconProductionTick?.visibility = View.GONE
        when (mode) {
            EnvironmentType.Production -> iconProductionTick
            EnvironmentType.Development -> iconDevelopmentTick
            else -> null
        }?.visibility = View.VISIBLE
    }


    /**
     * Works the same way as setApiMode, but under the push key.
     */
    fun setPushMode(mode: EnvironmentType) {
        settings?.apply {
            AppPreferences.putEncryptedString(
                this@TestingOptionsActivity,
                pushEnvironmentKey,
                mode.ordinal.toString()
            )
        }
        updatePushTicks(mode)
        valuesChanged = true
    }

    /**
     * Development shows the beta tick. Custom or null leaves both push ticks hidden.
     */
    fun updatePushTicks(mode: EnvironmentType?) {
        pushBetaTick?.visibility = View.GONE
        pushProductionTick?.visibility = View.GONE
        when (mode) {
            EnvironmentType.Production -> pushProductionTick
            EnvironmentType.Development -> pushBetaTick
            else -> null
        }?.visibility = View.VISIBLE
    }



    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
