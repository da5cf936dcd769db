package app.player2

import a7.a0_2
import analytics2.AnalyticsConfig
import analytics2.AnalyticsPlugin
import analytics2.ConfigParams
import app.logging.DebugFilter
import app.logging.Environment
import app.modules.ModuleRegistry
import app.player.MediaEntryBuilder
import app.player.PlaybackConfig
import android.app.PictureInPictureParams
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.core.state.e_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import cast.CastSessionListener
import cast.VideoCaster
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.google.gson.GsonBuilder
import com.kaltura.playkit.i_2
import com.brivolix.amg_playkit.AMGPlayKit
import com.brivolix.amg_playkit.controls.AMGPlayKitStandardControl
import e2.n_2
import e2.t_2
import e2.v_2
import app.network.g0_2
import app.network.k0_2
import app.network.w_2
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import mb.ViewUtils
import mc.b0_2
import q3.ContextDataAPI
import q3.KitIsLiveAPI
import q3.KitTracksAPI
import uk.co.tribehive.fli.cardiff.R

class CastConfig : Fragment(), VideoCaster {
    var castingText: TextView? = null
    private var castSession: CastSession? = null
    private var castText: String = ""
    var castStateListener: e_2? = null
    var sessionListener: CastSessionListener? = null
    var castContext: CastContext? = null
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var castButton: MediaRouteButton? = null
    var partnerId: Int? = null
    var mediaBase: String? = null
    var kSession: String? = null
    var entryId: String? = null
    private lateinit var playKit: AMGPlayKit

    var pipButton: ImageView? = null
    var screenButton: ImageView? = null
    var toolbarContainer: View? = null
    private var activity: FragmentActivity? = null

    var compactStyle: Boolean = false
    var fullscreen: Boolean = false
    var fullScreenEnabled: Boolean = true

    var savedSystemUiVisibility = 0
    var ready: Boolean = false
    lateinit var rootView: View
    var parentView: ViewParent? = null
    var playerContainer: FrameLayout? = null
    var fullscreenContainer: LinearLayout? = null

    var originalParentView: View? = null
    var vastUrl: String? = null
    var videoTitle: String? = null
    var thumbnailUrl: String? = null
    var analyticsAccountCode: String? = null
    var castEnabled : Boolean = false
    var uuid = ""

    override fun showPlayer() {
        playKit.visibility = View.VISIBLE
        castingText?.visibility = View.GONE
    }

    /**
     * Returns 0 while no player is attached to playKit.
     */
    override fun getPosition(): Long = playKit.c?.h() ?: 0L

    override fun finishActivity() {
        activity?.finish()
    }

    override fun getCastSession(): CastSession? {
        return castSession
    }

    override fun invalidateMenu() {
        this.activity?.invalidateOptionsMenu()
    }

    override fun getCastText(): String = castText

    override fun setCastSession(session: CastSession) {
        this.castSession = session
    }

    override fun buildCastMetadata(): MediaMetadata {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, this.videoTitle ?: "")
        // A null thumbnail URL becomes an image built from an empty Uri rather than being left
        // out.
        mediaMetadata.addImage(WebImage(Uri.parse(this.thumbnailUrl ?: "")))

        return mediaMetadata
    }

    /**
     * This removes every child of the container's parent, not just playerContainer, so any sibling
     * views in that parent are detached too.
     */
    fun detachPlayerView() {
        val pvp = playerContainer?.parent
        if (pvp != null)
            (pvp as ViewGroup).removeAllViews()
    }

    fun getPlayKit(): AMGPlayKit {
        return playKit
    }

    /**
     * parentView must already hold a ViewGroup; the cast throws when it is null. The UI flags are
     * restored before the views move, and the fullscreen container is torn down only when the
     * original parent is a RelativeLayout, mirroring enterFullscreen.
     */
    fun exitFullscreen() {
        fullscreen = false
        activity?.window?.decorView?.systemUiVisibility = savedSystemUiVisibility

        if (originalParentView is RelativeLayout) {
            // Need to get rid of views and clear fullscreenContainer
            fullscreenContainer?.removeAllViews()
            (originalParentView as ViewGroup).removeView(fullscreenContainer)
        }

        detachPlayerView()
        (parentView as ViewGroup).addView(playerContainer)

        // Find the toolbar in the nearest RelativeLayout ancestor
        toolbarContainer = null
        // This walks upward from the root's parent. A RelativeLayout without container_toolbar is
        // passed over, and if none is found toolbarContainer stays null and the visibility change
        // below is skipped.
        var view: ViewParent? = rootView.parent
        while (view != null) {
            if (view is RelativeLayout) {
                val status_bar = view.findViewById<View>(R.id.container_toolbar)
                if (status_bar != null) {
                    toolbarContainer = status_bar
                    break
                }
            }
            view = view.parent
        }
        toolbarContainer?.visibility = View.VISIBLE
        // The button is looked up again and its icon swapped, so it always offers the opposite
        // action to the current mode.
        screenButton = rootView.findViewById(R.id.screen_button)
        ViewUtils.applyDrawable(screenButton, R.drawable.fullscreen, null)
    }

    fun enterFullscreen() {
        detachPlayerView()
        (parentView as ViewGroup).removeView(playerContainer)
        fullscreenContainer?.addView(playerContainer)
        fullscreen = true
        activity?.window?.decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Find the toolbar in the nearest RelativeLayout ancestor
        toolbarContainer = null
        var view: ViewParent? = rootView.parent
        while (view != null) {
            if (view is RelativeLayout) {
                val status_bar = view.findViewById<View>(R.id.container_toolbar);
                if (status_bar != null) {
                    toolbarContainer = status_bar
                    break
                }
            }
            view = view.parent
        }
        toolbarContainer?.visibility = View.GONE
        // The container is added only when it is not already a child; adding a view that already
        // has a parent throws, and fullscreen can be entered more than once.
        if (originalParentView is RelativeLayout && (originalParentView as ViewGroup).indexOfChild(fullscreenContainer) == -1) {
            (originalParentView as ViewGroup).addView(fullscreenContainer)
        }
        screenButton = rootView.findViewById(R.id.screen_button)
        ViewUtils.applyDrawable(screenButton, R.drawable.fullscreen_exit, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.video_player_custom_fragment, container, false)

        fullscreen = false
        ready = false

        // Remember the system UI flags to restore after fullscreen
        val view = requireActivity().window.decorView
        // The flags are captured before any fullscreen change, so exitFullscreen can put back
        // whatever the host activity had set.
        savedSystemUiVisibility = view.systemUiVisibility
        activity = getActivity()

        kSession = requireArguments().getString("k-session")
        entryId = requireArguments().getString("entry_id")
        compactStyle = requireArguments().getBoolean("uiCompactStyle", false)
        partnerId = requireArguments().getInt("partnerId")
        mediaBase = requireArguments().getString("mediabase")
        // An empty "vastURL" is treated like a missing one, which keeps this.vastUrl null so the
        // IMA config is not replaced below.
        val vastUrl = requireArguments().getString("vastURL")
        vastUrl?.let {
            if (it.isNotEmpty()) {
                this.vastUrl = it
            }
        }
        videoTitle = requireArguments().getString("video_title")
        thumbnailUrl = requireArguments().getString("thumbnail_url")

        castEnabled = requireArguments().getBoolean("enable_cast", false)
        fullScreenEnabled = requireArguments().getBoolean("enableFullScreen", true)

        // A missing entry id makes this read "contentVideoView_Timed null".
        uuid = "contentVideoView_Timed $entryId"
        analyticsAccountCode?.let {
            if (it.isNotEmpty()) {
                analyticsAccountCode = requireArguments().getString("analyticsAccountCode")
            }
        }

        // PlayKit playerView setup
        this.activity?.addOnConfigurationChangedListener(ModeChangeConsumer(this, 1))
        this.pipButton = rootView.findViewById(R.id.pip_button)
        pipButton?.visibility = View.VISIBLE
        pipButton?.setOnClickListener {
            if (activity == null) {
                return@setOnClickListener
            }

            activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }

        this.screenButton = rootView.findViewById(R.id.screen_button)
        // With fullscreen disabled the button is hidden and gets no click handler, so fullscreen
        // cannot be toggled from it.
        if (!fullScreenEnabled) {
            this.screenButton?.visibility = View.GONE
        } else {
            this.screenButton?.setOnClickListener {
                if (!fullscreen) {
                    enterFullscreen()
                } else {
                    exitFullscreen()
                }
            }
        }

        val moduleRegistry = ModuleRegistry.Instances.instance
        moduleRegistry.initAndRegister(
            context = rootView.context,
            events = null,
            modules = null,
            environment = Environment.PRODUCTION,
        )
        moduleRegistry.setDebugFilter(DebugFilter.All)
        playKit = rootView.findViewById(R.id.playkit)

        val kitContext = rootView.context
        analyticsAccountCode?.let { playKit.setAnalyticsConfiguration(AnalyticsConfig(it)) }

        // With attachToRoot true the layout's children go into playKit, and the lookups below then
        // hand those children to playKit.
        LayoutInflater.from(kitContext).inflate(R.layout.playkit_view, playKit, true).apply {
            val amgPlayKit = playKit
            val playerView = this.findViewById<LinearLayout>(R.id.player_view)
            amgPlayKit.playerView = playerView
            val controlsView = this.findViewById<AMGPlayKitStandardControl>(R.id.standard_controls)
            amgPlayKit.controlsView = controlsView
            val liveImageView = this.findViewById<ImageView>(R.id.is_live_image_view)
            amgPlayKit.liveImageView = liveImageView
            val logoImageView = this.findViewById<ImageView>(R.id.logo_image_view)
            amgPlayKit.logoImageView = logoImageView
        }

        // AMG hookup
        val gson = GsonBuilder().create()
        val httpClient = a0_2(a0_2.a_2())
        val retrofitBuilder = b0_2.b()
        retrofitBuilder.d.add(nc.a_2.c(gson))
        retrofitBuilder.b("https://open.http.mp.brivolix.com")
        retrofitBuilder.b = httpClient
        val retrofit = retrofitBuilder.c()
        playKit.E = retrofit

        val liveAPI = retrofit.b(KitIsLiveAPI::class.java)
        playKit.setLiveAPI(liveAPI)
        val contextAPI = retrofit.b(ContextDataAPI::class.java)
        playKit.setContextDataAPI(contextAPI)
        val tracksAPI = retrofit.b(KitTracksAPI::class.java)
        playKit.setTracksAPI(tracksAPI)

        playKit.n()

        // PlayKit setup
        val configMap: MutableMap<String, Any> = HashMap()
        val analytics = playKit.J

        // Analytics check
        when (analytics.a) {
            m3.a_2.AMGANALYTICS -> {
                t_2.a(kitContext, AnalyticsPlugin.factory)
                val kavaConfig = ConfigParams()
                kavaConfig.b = 0
                kavaConfig.a = 0
                kavaConfig.g = analytics.c
                kavaConfig.d = playKit.g
                kavaConfig.e = playKit.h
                kavaConfig.f = playKit.i
                configMap["kava"] = kavaConfig
            }

            m3.a_2.VALNORA -> {
                t_2.a(kitContext, p2.p_2.m)
                configMap["valnora"] = playKit.p()
            }

            else -> {}
        }

        // IMA plugin
        t_2.a(kitContext, m2.h_2.P)
        // The IMA plugin is always registered with an empty-string config; when a VAST URL was
        // given, that config is replaced after the player is built.
        configMap["ima"] = AMGPlayKit.k("")

        // Hookup the plugins and build up the config object
        w_2.d(kitContext)
        if (t_2.a && !e2.h_2.g) {
            // The stored "Build.FINGERPRINT" value is compared with e2.h_2.f; on a mismatch the
            // work runs through AsyncTask.execute, off the calling thread.
            val sharedPreferences = kitContext.getSharedPreferences("PKDeviceCapabilities", Context.MODE_PRIVATE)
            val fingerprint = sharedPreferences.getString("Build.FINGERPRINT", null)
            if (e2.h_2.f == fingerprint) {
                e2.h_2.g = true
            } else {
                AsyncTask.execute(androidx.browser.trusted.c_2(19, kitContext, sharedPreferences))
            }
        }

        val player = i_2(kitContext)
        val playerContext = player.b_3
        val playerEngine = g0_2(playerContext)
        player.e = playerEngine
        val referrer = Uri.Builder().scheme("app").authority(playerContext.packageName).toString()
        val settings = playerEngine.d
        val currentProvider = settings?.q
        val referrerValue =
            if (currentProvider != null && TextUtils.isEmpty(referrer)) currentProvider.b() else referrer
        settings.q = o2.a_2(playerEngine, referrerValue)

        val engine = player.e
        val engineReferrer = Uri.Builder().scheme("app").authority(playerContext.packageName).toString()
        engine.d.r = o2.b(engine, engineReferrer)

        val messageBus = player.c
        player.e.q = androidx.paging.d_2(messageBus, 9)

        val pluginEngine = player.e
        var engineWrapper: v_2? = null
        // configMap is a HashMap, so plugins are visited in hash order rather than insertion
        // order; when several plugins supply a wrapper, that order decides which one becomes
        // engineWrapper, since only the first non-null wrapper is kept.
        for ((key, pluginConfig) in configMap) {
            val factory = t_2.b[key] as n_2.a_2?
            val plugin = factory?.a()
            plugin?.e(pluginEngine, pluginConfig, messageBus, playerContext)
            // A key with no registered factory is logged and skipped, so it gets no entry in
            // player.d.
            if (plugin == null) {
                i_2.g.f("Plugin not found: $key")
                continue
            }
            val wrapper = plugin.a()
            if (wrapper != null && engineWrapper == null) {
                engineWrapper = wrapper
            }
            player.d[key] = e2.b(plugin)
        }
        player.e.t = engineWrapper
        player.a = pluginEngine
        playKit.c = player
        playKit.getPlayerView().addView(player.view)

        player.b(playKit, com.kaltura.playkit.h_2.p_2::class.java, j3.a_2(playKit, 0))
        player.b(playKit, com.kaltura.playkit.h_2.e_2::class.java, j3.b(playKit, 0))
        player.d(playKit, com.kaltura.playkit.h_2.f, j3.c_2(playKit, 0))
        player.d(playKit, com.kaltura.playkit.h_2.g, j3.d_2(playKit, 0))
        player.d(playKit, com.kaltura.playkit.h_2.e, j3.a_2(playKit, 1))
        player.d(playKit, com.kaltura.playkit.h_2.c, j3.b(playKit, 1))
        player.b(playKit, com.kaltura.playkit.h_2.d_2::class.java, j3.c_2(playKit, 1))
        player.b(playKit, com.kaltura.playkit.h_2.m::class.java, j3.d_2(playKit, 1))
        player.b(playKit, com.kaltura.playkit.h_2.t_2::class.java, j3.a_2(playKit, 2))

        val playerView = player.view
        playerView?.setClickable(false)
        (player.settings as k0_2).a = true

        // Tapping the player view hides the controls when they are shown and shows them when they
        // are gone.
        playKit.getPlayerView().setOnClickListener { _: View ->
            if (playKit.getControlsView().visibility == View.GONE) {
                playKit.getControlsView().o_2();
            } else {
                playKit.getControlsView().l_2();
            }
        }

        // Bundle.getInt returns 0 when "partnerId" is absent, so partnerId is never null here and
        // the !! cannot throw; a missing id shows up as 0 and is caught by the kitPartnerId > 0
        // check below.
        playKit.e = partnerId!!

        // Final PlayKit setup
        if (this.vastUrl != null) {
            playKit.c?.f(AMGPlayKit.k(this.vastUrl!!), "ima")
        }

        val playbackConfig = PlaybackConfig()
        playKit.f = true
        playKit.n()
        playKit.getControlsView().f(playbackConfig)
        playKit.l_2 = playbackConfig.d
        playKit.q = playbackConfig.h
        playKit.r = playbackConfig.i
        // Media is loaded only when an entry id was passed; in that case "mediabase" must also be
        // present, or the !! below throws.
        if (entryId != null) {
            val base = mediaBase!!
            val mediaType = m3.d_2.VOD
            val kitPartnerId = playKit.e
            // A partner id of 0 or less loads nothing and only prints a message.
            if (kitPartnerId > 0) {
                playKit.m(MediaEntryBuilder(base, kitPartnerId, entryId!!, kSession, "", mediaType), mediaType, -1L)
            } else {
                print("Please provide a PartnerID with the request, add a default with 'addPartnerID(partnerID:Int)' or set a default in the initialiser")
            }
        }

        val listener = PlayKitEventListener(this)
        playKit.setPlayKitListener(listener)

        if (castEnabled) {
            val r = rootView
            // castClassName lives in the companion, so the last fragment that enabled cast sets it
            // for every instance.
            castClassName = arguments?.getString("class_name") ?: ""
            castingText = r.findViewById(R.id.casting_text)
            castButton = r.findViewById(R.id.cast_button)
            castButton?.visibility = View.VISIBLE
            sessionListener = CastSessionListener(this)
            castStateListener = e_2(21)

            var u = SetUrlFunction(this)

            // Resolve the cast URL for the current media
            val format = m3.c_2.HLS
            playKit.t = u
            playKit.u = null
            val media = playKit.C
            if (media != null) {
                val ks = media.d
                val mediaEntryId = media.c
                val mediaPartnerId = media.b_3
                val baseUrl = media.a
                // The branch is picked by the enum's ordinal, not by the constant, so reordering
                // the m3.c_2 constants changes which manifest URL is built for HLS.
                when (format.ordinal) {
                    // HLS manifest
                    1 -> {
                        val url = URL(
                            "$baseUrl/p/$mediaPartnerId/sp/0/playManifest/entryId/$mediaEntryId" +
                                "/format/applehttp/${AMGPlayKit.o(ks, false)}protocol/https/manifest.m3u8"
                        )
                        if (!baseUrl.isNullOrEmpty() && !url.toString().isNullOrEmpty()) {
                            playKit.j(url.toString())
                        } else {
                            // With no usable base URL the cast URL callback is invoked with null.
                            u.invoke(null)
                        }
                    }

                    // Progressive MP4
                    0 -> {
                        val url = URL(
                            "$baseUrl/p/$mediaPartnerId/sp/0/playManifest/entryId/$mediaEntryId" +
                                "/format/url/${AMGPlayKit.o(ks, false)}protocol/https/video/mp4"
                        )
                        if (!baseUrl.isNullOrEmpty() && !url.toString().isNullOrEmpty()) {
                            playKit.j(url.toString())
                        } else {
                            u.invoke(null)
                        }
                    }

                    else -> {}
                }
            }

            if (castButton != null) {
                CastButtonFactory.setUpMediaRouteButton(requireContext(), castButton!!)
                castContext = CastContext.getSharedInstance(requireContext(), executor).result
            }
        }

        this.getActivity()
            ?.addOnPictureInPictureModeChangedListener(ModeChangeConsumer(this, 0))

        // Compact style hides both buttons, overriding the visibility set earlier, including the
        // fullscreen setting.
        if (compactStyle) {
            pipButton?.visibility = View.GONE
            screenButton?.visibility = View.GONE
        }
        // Return our rootview
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()

        getPlayKit().l(requireActivity(), false)

        getPlayKit().i()

        // Resolve cast
        castContext?.removeCastStateListener(castStateListener!!)
        if (sessionListener != null && this.castContext != null && this.castContext!!.sessionManager != null) {
            this.castContext!!.sessionManager!!.removeSessionManagerListener(
                sessionListener!!,
                CastSession::class.java
            )
        }
        this.castSession = null
    }

    override fun onPause() {
        super.onPause()

        getPlayKit().c?.E()
    }

    override fun onResume() {
        super.onResume()

        // This call is paired with the l(requireActivity(), false) call in onDestroy.
        getPlayKit().l(requireActivity(), true);
        getPlayKit().c?.G()

        // Cast listeners are registered only while the cast button is shown; the button is made
        // visible only when casting is enabled.
        if (this.castButton != null && this.castButton!!.visibility != View.GONE) {
            this.castContext?.addCastStateListener(castStateListener!!)
            if (this.sessionListener != null && this.castContext != null && this.castContext!!.sessionManager != null) {
                this.castContext!!.sessionManager!!.addSessionManagerListener(
                    sessionListener!!,
                    CastSession::class.java
                )
            }

            castSession = castContext?.sessionManager?.currentCastSession

            // This second read replaces the first, taking the current session from the shared
            // CastContext even when the castContext field is null.
            castSession =
                CastContext.getSharedInstance(requireContext(), executor).result.sessionManager.currentCastSession
        }
    }

    companion object {
        @JvmField
        var castClassName = ""
    }
}
