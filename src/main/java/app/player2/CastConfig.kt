package app.player2

import app.player.MediaEntryBuilder
import android.app.PictureInPictureParams
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import cast.CastSessionListener
import cast.VideoCaster
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.brivolix.amg_playkit.UrlResolveCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import com.google.android.gms.common.images.WebImage
import com.brivolix.amg_playkit.AMGPlayKit
import com.brivolix.amg_playkit.controls.AMGPlayKitStandardControl
import java.net.URL
import model.MediaType
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import uk.co.tribehive.fli.cardiff.R

/**
 * Fragment that hosts an AMGPlayKit player, moves its container between the normal layout and a
 * fullscreen container, offers picture-in-picture, and, when casting is enabled, implements
 * VideoCaster so the Cast session callbacks can swap the local player for a casting message and
 * back.
 */
class CastConfig : Fragment(), VideoCaster {
    var castingText: TextView? = null
    /**
     * Kept by setCastSession and refreshed from the shared CastContext in onResume; cleared in
     * onDestroy.
     */
    private var castSession: CastSession? = null
    private var castText: String = ""
    var castStateListener: CastStateListener? = null
    var sessionListener: CastSessionListener? = null
    var castContext: CastContext? = null
    /**
     * Single-thread executor that this class shuts down in onDestroy.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var castButton: MediaRouteButton? = null
    /**
     * Read from the "partnerId" argument with getInt, so a missing argument gives 0, which later
     * skips media loading.
     */
    var partnerId: Int? = null
    var mediaBase: String? = null
    var kSession: String? = null
    var entryId: String? = null
    private lateinit var playKit: AMGPlayKit

    var pipButton: ImageView? = null
    var screenButton: ImageView? = null
    var toolbarContainer: View? = null
    /**
     * Captured from getActivity() in onCreateView; every activity call here goes through it with a
     * null check.
     */
    private var activity: FragmentActivity? = null
    var isInPipMode = false
    var backButton: View? = null
    var mediaUrl: String? = null
    var media: MediaEntryBuilder? = null

    var compactStyle: Boolean = false
    var fullscreen: Boolean = false
    var fullScreenEnabled: Boolean = true

    /**
     * System UI flags captured in onCreateView and written back by exitFullscreen, undoing the
     * SYSTEM_UI_FLAG_FULLSCREEN that enterFullscreen sets.
     */
    var savedSystemUiVisibility = 0
    var ready: Boolean = false
    lateinit var rootView: View
    /**
     * parentView, playerContainer, fullscreenContainer and originalParentView are not assigned in
     * this class, so callers must set them before fullscreen is toggled; a null parentView makes
     * the ViewGroup cast in the fullscreen methods throw.
     */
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
    private var configListener: androidx.core.util.Consumer<android.content.res.Configuration>? = null
    private var pipListener: androidx.core.util.Consumer<androidx.core.app.PictureInPictureModeChangedInfo>? = null

    override fun showPlayer() {
        playKit.visibility = View.VISIBLE
        castingText?.visibility = View.GONE
    }

    /**
     * Reports 0 when the kit has no player yet.
     */
    override fun getPosition(): Long = playKit.player?.currentPosition ?: 0L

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

    override fun setCastSession(session: CastSession?) {
        this.castSession = session
    }

    override fun buildCastMetadata(): MediaMetadata {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, this.videoTitle ?: "")
        // A null title becomes an empty string, and a null thumbnail URL still adds an image,
        // parsed from an empty string.
        mediaMetadata.addImage(WebImage(Uri.parse(this.thumbnailUrl ?: "")))

        return mediaMetadata
    }

    /**
     * Removes every child of playerContainer's parent, including playerContainer itself, so it can
     * be re-added elsewhere; does nothing when the container has no parent.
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
     * In the RelativeLayout case, removeAllViews already detaches playerContainer from
     * fullscreenContainer, so the later detachPlayerView finds no parent and does nothing;
     * otherwise detachPlayerView empties whichever view currently holds the container.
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
        // Walks up from the fragment's root and stops at the first RelativeLayout ancestor whose
        // subtree contains container_toolbar; if none has it, toolbarContainer stays null and the
        // toolbar is left as is.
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
        screenButton = rootView.findViewById(R.id.screen_button)
        screenButton?.setImageResource(R.drawable.fullscreen)
    }

    /**
     * The container is detached first because Android's addView throws when the child already has
     * a parent.
     */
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
        // The indexOfChild check keeps fullscreenContainer from being added twice when fullscreen
        // is entered again without it having been removed.
        if (originalParentView is RelativeLayout && (originalParentView as ViewGroup).indexOfChild(fullscreenContainer) == -1) {
            (originalParentView as ViewGroup).addView(fullscreenContainer)
        }
        screenButton = rootView.findViewById(R.id.screen_button)
        screenButton?.setImageResource(R.drawable.fullscreen_exit)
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
        savedSystemUiVisibility = view.systemUiVisibility
        activity = getActivity()

        // All arguments are read with requireArguments, so the fragment must be created with an
        // arguments Bundle.
        kSession = requireArguments().getString("k-session")
        entryId = requireArguments().getString("entry_id")
        compactStyle = requireArguments().getBoolean("uiCompactStyle", false)
        partnerId = requireArguments().getInt("partnerId")
        mediaBase = requireArguments().getString("mediabase")
        // Only a non-empty vastURL is stored; a missing or empty one leaves the field unchanged.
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

        // For entryId "abc" this gives "contentVideoView_Timed abc"; a null entryId gives
        // "contentVideoView_Timed null".
        uuid = "contentVideoView_Timed $entryId"
        requireArguments().getString("analyticsAccountCode")?.let {
            if (it.isNotEmpty()) {
                analyticsAccountCode = it
            }
        }

        // PlayKit playerView setup
        configListener = ModeChangeConsumer(this, 1) as androidx.core.util.Consumer<android.content.res.Configuration>
        // Registered on the activity here and removed in onDestroyView; the pipListener below
        // follows the same pairing.
        this.activity?.addOnConfigurationChangedListener(configListener!!)
        this.pipButton = rootView.findViewById(R.id.pip_button)
        pipButton?.visibility = View.VISIBLE
        pipButton?.setOnClickListener {
            if (activity == null) {
                return@setOnClickListener
            }

            // Enters picture-in-picture with default parameters; the null check above skips the
            // call when the fragment has no activity.
            activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }

        this.screenButton = rootView.findViewById(R.id.screen_button)
        if (!fullScreenEnabled) {
            this.screenButton?.visibility = View.GONE
        } else {
            // One button toggles fullscreen, branching on the fullscreen flag that the two methods
            // set.
            this.screenButton?.setOnClickListener {
                if (!fullscreen) {
                    enterFullscreen()
                } else {
                    exitFullscreen()
                }
            }
        }

        playKit = rootView.findViewById<AMGPlayKit>(R.id.playkit)!!

        val kitContext = rootView.context

        // With attachToRoot true, inflate returns playKit itself, so the lookups inside apply
        // search the newly inflated children and wire them into the kit before createPlayer is
        // called.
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

        playKit.createPlayer()

        // Tapping the video toggles the standard controls between shown and hidden.
        playKit.getPlayerView().setOnClickListener { _: View ->
            if (playKit.getControlsView().visibility == View.GONE) {
                playKit.getControlsView().show()
            } else {
                playKit.getControlsView().hide()
            }
        }

        playKit.partnerId = partnerId!!

        if (entryId != null) {
            // When an entry id is given, the "mediabase" argument must be present or this throws.
            val base = mediaBase!!
            val mediaType = MediaType.VOD
            val kitPartnerId = playKit.partnerId
            // A partner id of 0 or less skips loading and only prints a message, so the player
            // stays empty.
            if (kitPartnerId > 0) {
                media = MediaEntryBuilder(base, kitPartnerId, entryId!!, kSession, "", mediaType)
                playKit.loadMedia(media!!.holder, mediaType)
            } else {
                print("Please provide a PartnerID with the request, add a default with 'addPartnerID(partnerID:Int)' or set a default in the initialiser")
            }
        }

        val listener = PlayKitEventListener(this)
        playKit.setPlayKitListener(listener)

        if (castEnabled) {
            val r = rootView
            // Stored in the companion object, so every instance shares the last value read; it
            // defaults to an empty string.
            castClassName = arguments?.getString("class_name") ?: ""
            castingText = r.findViewById(R.id.casting_text)
            castButton = r.findViewById(R.id.cast_button)
            castButton?.visibility = View.VISIBLE
            sessionListener = CastSessionListener(this)
            castStateListener = CastStateListener { invalidateMenu() }

            var u = SetUrlFunction(this)

            // Resolve the cast URL for the current media (1: HLS manifest, 0: progressive MP4)
            val format = 1
            // The callback is set and the previous resolved URL cleared before the request is
            // queued, because the response arrives asynchronously and is handed to onUrlResolved.
            playKit.onUrlResolved = u
            playKit.resolvedUrl = null
            val media = this.media
            if (media != null) {
                val ks = media.ks
                val mediaEntryId = media.entryId
                val mediaPartnerId = media.partnerId
                val baseUrl = media.baseUrl
                when (format) {
                    // HLS manifest
                    1 -> {
                        // With partner 5, entry E and ks K, the path after the base is
                        // /p/5/sp/0/playManifest/entryId/E/format/applehttp/ks/K/protocol/https/manifest.m3u8;
                        // without a ks the ks segment is left out.
                        val url = URL(
                            "$baseUrl/p/$mediaPartnerId/sp/0/playManifest/entryId/$mediaEntryId" +
                                "/format/applehttp/${if (ks != null) "ks/$ks/" else ""}protocol/https/manifest.m3u8"
                        )
                        if (!baseUrl.isNullOrEmpty() && !url.toString().isNullOrEmpty()) {
                            resolveUrl(url.toString())
                        } else {
                            // Passes null through the same callback so the resolved-URL handling
                            // also runs when no URL can be built.
                            u.invoke(null)
                        }
                    }

                    // Progressive MP4
                    0 -> {
                        // Same layout as the HLS URL, but with format/url and ending in video/mp4.
                        val url = URL(
                            "$baseUrl/p/$mediaPartnerId/sp/0/playManifest/entryId/$mediaEntryId" +
                                "/format/url/${if (ks != null) "ks/$ks/" else ""}protocol/https/video/mp4"
                        )
                        if (!baseUrl.isNullOrEmpty() && !url.toString().isNullOrEmpty()) {
                            resolveUrl(url.toString())
                        } else {
                            u.invoke(null)
                        }
                    }

                    else -> {}
                }
            }

            if (castButton != null) {
                // Wires the route button to the Cast framework and obtains the shared CastContext;
                // castContext stays null when no cast button exists in the layout.
                CastButtonFactory.setUpMediaRouteButton(requireContext(), castButton!!)
                castContext = CastContext.getSharedInstance(requireContext())
            }
        }

        pipListener = ModeChangeConsumer(this, 0) as androidx.core.util.Consumer<androidx.core.app.PictureInPictureModeChangedInfo>
        this.getActivity()
            ?.addOnPictureInPictureModeChangedListener(pipListener!!)

        // Compact style hides both buttons after their listeners are set, overriding the VISIBLE
        // set on the PiP button earlier.
        if (compactStyle) {
            pipButton?.visibility = View.GONE
            screenButton?.visibility = View.GONE
        }
        // Return our rootview
        return rootView
    }

    /** Follows the manifest URL's redirects; UrlResolveCallback hands the final URL to onUrlResolved. */
    fun resolveUrl(url: String) {
        // A new OkHttpClient is built for each call; the request runs on OkHttp's own threads, not
        // on this fragment's executor.
        OkHttpClient().newCall(Request.Builder().url(url).build()).enqueue(UrlResolveCallback(playKit))
    }

    /**
     * Returns an empty string while mediaUrl has not been set.
     */
    override fun videoUrl(): String = mediaUrl ?: ""

    /**
     * Called when a Cast session is ready: the local player is paused and hidden, and the casting
     * text takes its place.
     */
    override fun onSessionReady() {
        playKit.player?.pause()
        playKit.visibility = View.GONE
        castingText?.visibility = View.VISIBLE
        castingText?.text = getCastText()
        invalidateMenu()
    }

    /**
     * Restores the local player view and hides the casting text.
     */
    override fun onSessionEnded() {
        showPlayer()
        invalidateMenu()
    }

    override fun onRemoteStatusUpdated() {
        finishActivity()
    }

    override fun onDestroyView() {
        // Removes the listeners added in onCreateView so the activity holds no reference to this
        // fragment after its view is gone.
        configListener?.let { activity?.removeOnConfigurationChangedListener(it) }
        configListener = null
        pipListener?.let { activity?.removeOnPictureInPictureModeChangedListener(it) }
        pipListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        getPlayKit().destroyPlayer()
        executor.shutdown()

        // Resolve cast
        castContext?.removeCastStateListener(castStateListener!!)
        // Removes the session listener that onResume adds, after checking that both it and the
        // session manager exist.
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

        // Forwards the fragment's pause and resume to the player so playback follows the app
        // lifecycle.
        getPlayKit().player?.onApplicationPaused()
    }

    override fun onResume() {
        super.onResume()

        getPlayKit().player?.onApplicationResumed()

        // Cast listeners are only attached when a visible cast button exists, which happens only
        // after onCreateView takes the cast-enabled path.
        if (this.castButton != null && this.castButton!!.visibility != View.GONE) {
            this.castContext?.addCastStateListener(castStateListener!!)
            if (this.sessionListener != null && this.castContext != null && this.castContext!!.sessionManager != null) {
                this.castContext!!.sessionManager!!.addSessionManagerListener(
                    sessionListener!!,
                    CastSession::class.java
                )
            }

            castSession = castContext?.sessionManager?.currentCastSession

            // The session is read again from the shared instance, which replaces the value
            // assigned on the line above.
            castSession =
                CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession
        }
    }

    companion object {
        @JvmField
        var castClassName = ""
    }
}
