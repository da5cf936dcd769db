/*
 * Shows one player's profile. The id from the launching intent is looked up in the players
 * repository each time the activity resumes, and the header, information rows and biography are
 * filled from that record. Missing text fields and dates show "-". Dates are shifted to the device
 * zone and printed in the short localized format. The biography is pasted into an HTML template
 * and loaded into a web view; once it is laid out, PageWebClient measures it and either hides the
 * "more" row or clips the view to a fixed height, keeping the full height in bioHeight. Links
 * tapped in the biography are handed to other apps through a view intent.
 */
package uk.co.fenvirel.team

import app.countdown.DateTimeUtils
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.prediction.PlayersRepository
import app.ui.PositionLabelResolver
import app.ui.media.AnalyticsTracker
import app.ui.media.ImageLoader
import com.google.android.material.appbar.AppBarLayout
import ui.ViewUtils
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import othermedia.android.clubcast_lib.fensatro_widgets.NoScrollWebView
import uk.co.tribehive.fli.cardiff.R
import listeners.AppBarOffsetListener
import listeners.ProfileMoreClickListener
import listeners.WebTouchListener

class ProfileActivity : AppCompatActivity() {

    /**
     * Points at this same instance. It is set in onCreate and used as the context inside the
     * nested let blocks of onResume, where "this" would be less direct.
     */
    lateinit var activity: ProfileActivity

    /**
     * Read from the "person_id" extra. When it is null, onResume fills nothing and every view
     * keeps its layout content.
     */
    var personId: String? = null

    lateinit var headerContainer: View
    lateinit var contentLayout: View
    lateinit var playerInfoItem: View
    lateinit var bioContainer: View

    lateinit var nameLabel: LabelView
    lateinit var surnameLabel: LabelView
    lateinit var numberLabel: LabelView
    lateinit var playerImage: ImageView

    lateinit var positionLabel: LabelView
    lateinit var footLabel: LabelView
    lateinit var signedLabel: LabelView
    lateinit var heightLabel: LabelView
    lateinit var debutLabel: LabelView
    lateinit var bornLabel: LabelView
    lateinit var nationalityLabel: LabelView
    lateinit var weightLabel: LabelView

    lateinit var bioWebView: NoScrollWebView

    lateinit var moreContainer: View

    @JvmField var bioHeight: Int = 0

    lateinit var appBarLayout: AppBarLayout

    lateinit var personRepository: PlayersRepository

    /**
     * Only finds views and attaches listeners. No player data is shown until onResume, which runs
     * after this and relies on every lateinit field set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        activity = this

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        personRepository = PlayersRepository.getInstance(this)

        personId = intent.getStringExtra("person_id")

        appBarLayout = findViewById(R.id.appbar)

        headerContainer = findViewById(R.id.container_header)
        contentLayout = findViewById(R.id.layout_content_profile)

        playerInfoItem = findViewById(R.id.view_profile_player_information_item)

        // The biography views are looked up inside the bio item, so ids such as lv_content resolve
        // within that item rather than across the whole layout.
        val bioItem = contentLayout.findViewById<View>(R.id.view_profile_bio_item)

        bioWebView = bioItem.findViewById(R.id.lv_content)
        moreContainer = bioItem.findViewById(R.id.container_more)
        bioContainer = bioItem.findViewById(R.id.container_bio)

        playerImage = headerContainer.findViewById(R.id.iw_image)
        nameLabel = headerContainer.findViewById(R.id.lv_name)
        surnameLabel = headerContainer.findViewById(R.id.lv_surname)
        numberLabel = headerContainer.findViewById(R.id.lv_number)

        positionLabel = playerInfoItem.findViewById(R.id.lv_value_position)
        footLabel = playerInfoItem.findViewById(R.id.lv_value_foot)
        signedLabel = playerInfoItem.findViewById(R.id.lv_value_signedtoclub)
        heightLabel = playerInfoItem.findViewById(R.id.lv_value_height)
        heightLabel = playerInfoItem.findViewById(R.id.lv_value_height)
        debutLabel = playerInfoItem.findViewById(R.id.lv_value_debut)
        bornLabel = playerInfoItem.findViewById(R.id.lv_value_born)
        nationalityLabel = playerInfoItem.findViewById(R.id.lv_value_nationality)
        weightLabel = playerInfoItem.findViewById(R.id.lv_value_weight)

        // Both listeners receive this activity itself; what they do in response is defined in
        // their own classes.
        moreContainer.setOnClickListener(ProfileMoreClickListener(this))

        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }

    /**
     * The toolbar's up arrow closes this screen. The call to super still runs for every item,
     * including home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The whole screen is rebuilt on every resume, so changes to the stored record appear when the
     * user returns. If the id is null or the repository finds no player, the views keep whatever
     * they already showed.
     */
    override fun onResume() {
        super.onResume()

        personId?.let {
            val person = personRepository.findPlayer(it)

            person?.let { person ->

                val firstName = person.fieldCcFirstName ?: ""
                val lastName = person.fieldCcLastName ?: ""
                // -1 means no shirt number. In that case numberLabel is not touched, so it keeps
                // its layout text or a value set on an earlier resume.
                val number = person.fieldCcNumber ?: -1
                val bio = person.fieldCcBio?.value ?: ""

                if (number != -1) {

                    val numberStr = try {
                        number.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    numberLabel.text = numberStr
                }

                // A missing image gives an empty URL. That URL is still passed to ImageLoader
                // below, together with the fallback drawable.
                val imageUrl = person.fieldCcProfileImage?.fieldMediaImage?.uriCc960x960 ?: ""

                if (bio.isNotEmpty()) {
                    // A complete HTML page with inline styles and a script. The script toggles
                    // carbon_accordion panels open and shut and wraps every table in a
                    // horizontally scrolling div. Only the {{MAIN-CONTENT}} marker is filled in,
                    // and the bio is inserted verbatim, so its markup is rendered as HTML.
                    var html = "<!DOCTYPE HTML>\n<html>\n\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    <title>News</title>\n    <style>\n        body {\n            margin: 0;\n            font: Roboto-Regular;\n            color: #2A2E31;\n            -webkit-touch-callout: none\n        }\n        \n        h1,\n        h2,\n        h3,\n        h4,\n        h5,\n        h6 {\n            font: Roboto-Bold;\n        }\n        \n        a {\n            text-decoration: none;\n            color: #D8172E\n        }\n        \n        img {\n            width: 100%;\n            height: auto\n        }\n        \n        table {\n            border-collapse: collapse;\n        }\n        \n        table,\n        th,\n        td {\n            border: 1px solid #2A2E31;\n            margin-bottom: 16px;\n        }\n        \n        th,\n        td {\n            padding: 8px;\n        }\n        \n        .main-content {\n            font: Roboto-Regular;\n            padding: 0 16px 0 16px;\n            -webkit-margin-before: 0;\n            line-height: 150%\n        }\n        \n        .placeholder {\n            display: block;\n            width: 100%;\n            height: 8px;\n            margin-bottom: 16px;\n            background: linear-gradient(290deg, #ECECEC, #ECECEC 45%, #D6D6D6, #ECECEC 55%, #ECECEC);\n            background-size: 300% 300%;\n            background-attachment: fixed;\n            -webkit-animation: Loading 2s infinite\n        }\n        \n        .placeholder.short {\n            width: 70%;\n            margin-bottom: 30px\n        }\n        \n        .main-content>.placeholder:first-child {\n            margin-top: 24px\n        }\n        \n        .table-scroll {\n            overflow-x: auto;\n        }\n        \n        .carbon_app_element {\n            margin: 16px 0\n        }\n        \n        .carbon_app_embed_container {\n            position: relative;\n            width: 100%;\n            height: 0;\n            padding-top: 56.25%;\n            /* 16:9 aspect ratio */\n        }\n        \n        .carbon_app_embed {\n            position: absolute;\n            top: 0;\n            left: 0;\n            bottom: 0;\n            right: 0;\n            width: 100%;\n            height: 100%\n        }\n        \n        .carbon_accordion {\n            color: #2A2E31;\n            background: #F4F4F4;\n            font-size: 18px;\n            font-weight: bold;\n            padding: 16px;\n            width: 100%;\n            text-align: left;\n            border: none;\n            outline: none;\n            transition: 0.3s;\n        }\n        \n        .carbon_accordion.active {\n            background: #E8EEFF;\n        }\n        \n        .carbon_accordion:after {\n            content: '\\002B';\n            float: right;\n            margin-left: 16px;\n        }\n        \n        .carbon_accordion.active:after {\n            content: \"\\2212\";\n        }\n        \n        .carbon_accordion_panel {\n            padding: 0 16px;\n            max-height: 0;\n            opacity: 0;\n            overflow: hidden;\n            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n        }\n        \n        @-webkit-keyframes Loading {\n            0% {\n                background-position: 100%\n            }\n            100% {\n                background-position: 0%\n            }\n        }\n        \n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            .main-content {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n        \n        @media only screen and (min-width: 711px) {\n            .main-content {\n                width: 608px;\n                margin: 0 auto\n            }\n        }\n        \n        @media (inverted-colors) {\n            img,\n            video {\n                filter: invert(100)\n            }\n        }\n        \n        blockquote {\n            box-sizing: border-box;\n            padding: 0;\n            width: 100vw;\n            transform: translate(-50%);\n            left: 50%;\n            position: relative;\n            margin: 40px 0;\n            text-align: center;\n            font-family: Roboto-Regular;\n            font-size: 26px;\n            font-weight: 300;\n            line-height: 1.5\n        }\n        \n        blockquote p {\n            position: relative;\n            margin: 0 auto;\n            padding: 32px 16px;\n            box-sizing: border-box\n        }\n        \n        blockquote p::before,\n        blockquote p::after {\n            content: \"\";\n            display: block;\n            width: 70px;\n            left: calc(50% - 35px);\n            height: 1px;\n            background: #D8172E;\n            position: absolute\n        }\n        \n        blockquote p::before {\n            top: 0\n        }\n        \n        blockquote p::after {\n            bottom: 0\n        }\n        \n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            blockquote p {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n        \n        @media only screen and (min-width: 573px) {\n            blockquote p::before,\n            blockquote p::after {\n                left: 0;\n                width: 100%\n            }\n            blockquote::before {\n                left: calc(50% - 273px)\n            }\n            blockquote::after {\n                right: calc(50% - 273px)\n            }\n        }\n        \n        @media only screen and (min-width: 711px) {\n            blockquote p {\n                width: 608px;\n                margin: 0 auto;\n                padding: 40px 56px\n            }\n            blockquote::before {\n                left: calc(50% - 304px)\n            }\n            blockquote::after {\n                right: calc(50% - 304px)\n            }\n        }\n        \n        {\n            {\n                ADDITIONAL-STYLE\n            }\n        }\n    </style>\n</head>\n\n<body>\n    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n    <script type=\"text/javascript\">\n        var acc = document.getElementsByClassName(\"carbon_accordion\");\n        var i;\n        for (i = 0; i < acc.length; i++) {\n            acc[i].addEventListener(\"click\", function() {\n                this.classList.toggle(\"active\");\n                var panel = this.nextElementSibling;\n                if (panel.style.maxHeight) {\n                    panel.style.maxHeight = null;\n                } else {\n                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n                }\n                if (panel.style.opacity) {\n                    panel.style.opacity = null;\n                } else {\n                    panel.style.opacity = \"1\";\n                }\n            });\n        }\n\n        function wrap(el, wrapper) {\n            el.parentNode.insertBefore(wrapper, el);\n            wrapper.appendChild(el);\n            wrapper.classList.add('table-scroll');\n        }\n        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n    </script>\n</body>\n\n</html>"
                    html = html.replace("{{MAIN-CONTENT}}", bio)

                    // Needed for the template's accordion and table-wrapping script to run.
                    bioWebView.settings.javaScriptEnabled = true

                    // PageWebClient measures the page once it has loaded and routes link taps away
                    // from the web view.
                    bioWebView.webViewClient = PageWebClient()
                    bioWebView.webChromeClient = WebChromeClient()

                    // The web view does not scroll by itself; its visible size comes only from
                    // setBioHeight.
                    bioWebView.isScrollContainer = false

                    bioWebView.setOnTouchListener(WebTouchListener())
                    // The view goes back to its natural height so the new page is measured in full.
                    setBioHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Shown provisionally. PageWebClient hides it again if the rendered biography
                    // fits within the collapsed height.
                    moreContainer.visibility = View.VISIBLE

                    // The asset base URL lets relative references in the page, such as font files,
                    // resolve under the app's fonts asset folder.
                    bioWebView.loadDataWithBaseURL("file:///android_asset/fonts/", html, "text/html", "UTF-8", null)

                } else {

                    // With no biography, the web view shrinks to a 10 dp strip and nothing is
                    // loaded into it, so PageWebClient does not run for this resume.
                    setBioHeight(ViewUtils.dpToPx(10.0f).toInt())

                    moreContainer.visibility = View.GONE
                }

                surnameLabel.text = lastName
                nameLabel.text = firstName

                // Requests a 750 by 750 image for the 960x960 rendition chosen above, with
                // ic_player_fall_back as the fallback.
                ImageLoader.loadImage(playerImage, imageUrl, R.drawable.ic_player_fall_back, 750, 750)

                // Every value starts as "-", so a null or empty field shows a dash rather than a
                // blank row.
                var position = "-"
                var foot = "-"
                var signedToCLub = "-"
                var height = "-"
                var nationality = "-"
                var weight = "-"
                var born = "-"
                var debut = "-"

                person.fieldCcPosition?.let {
                    if (!it.isEmpty()) {
                        // Position codes are turned into display labels by PositionLabelResolver.
                        // Foot, height, nationality and weight are shown exactly as stored.
                        position = PositionLabelResolver.getPositionLabel(activity, it)
                    }
                }

                person.fieldCcFoot?.let {
                    if (!it.isEmpty()) {
                        foot = it
                    }
                }

                person.fieldCcHeight?.let {
                    if (!it.isEmpty()) {
                        height = it
                    }
                }

                person.fieldCcNationality?.let {
                    if (!it.isEmpty()) {
                        nationality = it
                    }
                }

                person.fieldCcWeight?.let {
                    if (!it.isEmpty()) {
                        weight = it
                    }
                }

                // Dates are converted to the device time zone before formatting, so a timestamp
                // near midnight can show a different day than in its source zone. SHORT gives the
                // locale's compact form, for example 12/31/99 in a US locale.
                person.dateofbirthLocaldataTime?.let {
                    born = DateTimeUtils.toDeviceZone(it).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                }

                person.debutLocaldataTime?.let {
                    debut = DateTimeUtils.toDeviceZone(it).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                }

                person.dateSignedLocaldataTime?.let {
                    signedToCLub = DateTimeUtils.toDeviceZone(it).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                }

                positionLabel.text = position
                footLabel.text = foot
                signedLabel.text = signedToCLub
                heightLabel.text = height
                debutLabel.text = debut
                bornLabel.text = born
                nationalityLabel.text = nationality
                weightLabel.text = weight

                // Logged on every resume that finds the player, so returning to this screen counts
                // as another view.
                val bundle = Bundle()
                bundle.putString("Player_ID", person.id)
                bundle.putString("Name", firstName)
                AnalyticsTracker.getInstance(activity).logEvent("Screen_Viewed_Player_Profile", bundle)
            }
        }
    }

    /**
     * Assumes the web view sits in a RelativeLayout, because the cast throws otherwise. Assigning
     * layoutParams back, rather than only changing the object, is what makes the view lay out
     * again.
     */
    fun setBioHeight(height: Int) {
        val params = bioWebView.layoutParams as RelativeLayout.LayoutParams
        params.height = height

        bioWebView.layoutParams = params
    }

    /**
     * Inner class, so it can reach the activity's views, bioHeight and startActivity.
     */
    inner class PageWebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // The height is read on the next pre-draw pass, after layout, rather than here in
            // onPageFinished.
            bioWebView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {

                    // Removed first so that measuring and resizing happen once per page load;
                    // without this, every later frame would repeat the check.
                    bioWebView.viewTreeObserver.removeOnPreDrawListener(this)

                    bioHeight = bioWebView.height

                    // 85 dp is the collapsed height. For example, if max works out to 170 px, a
                    // 150 px biography hides the more row and keeps its full height. A 400 px
                    // biography is clipped to 170 px, while 400 stays in bioHeight.
                    val max = ViewUtils.dpToPx(85.0f).toInt()

                    if (bioHeight <= max)
                        moreContainer.visibility = View.GONE
                    else
                        setBioHeight(max)

                    return true
                }
            })
        }

        /**
         * Every link tap is consumed, and the URL is offered to any app that handles ACTION_VIEW.
         * If no app can, the exception is only printed, so the tap has no visible effect.
         * Returning true stops the web view from navigating on its own.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
    }
}
