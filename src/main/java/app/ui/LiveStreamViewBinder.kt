/*
 * Fills the live stream and replay cards with text, icons and click actions for signed-in and
 * signed-out users. The signed-in binders take the first entry id from each stream list and pass
 * it to LoginEntryHelper.openEntry when a button is tapped. The signed-out binders show login
 * wording and send their button to openLogin. The only state is the context and the helper built
 * from it, and the click listeners capture ids at bind time.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.ui.media.ImageLoader
import feed.items.ViewItem
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.fenvirel.singlesignon.LoginActivity
import uk.co.tribehive.fli.cardiff.R

class LiveStreamViewBinder(val context: Context) {
    /**
     * Built once for each binder; every openEntry call below goes through this same helper.
     */
    val helper = LoginEntryHelper(context)

    fun bindLiveStream(
        liveStreamContainer: View?,
        liveStreamImage: ImageView,
        bandPlaceholderImage: ImageView?,
        titleLabel: LabelView,
        descriptionLabel: LabelView,
        videoSign: ImageView,
        buttonLabel: LabelView,
        fullScreenImage: ImageView?,
        elevatedButton: View,
        liveStreamFlagItem: ViewItem.LiveStreamsFlagItem
    ) {
        // live picks the wording and icon, and it also controls which id openContentId opens. true
        // gives the audio strings and ic_audio, and false gives the video strings and ic_video.
        val currentClickItem = liveStreamFlagItem.live
        val description: String
        val buttonText: String
        val catalogueText: String
        val image: Int
        if (currentClickItem) {
            description = context.getString(R.string.livestream_login_audio_content_title)
            catalogueText =
                context.getString(R.string.livestream_login_audio_content_description)
            buttonText = context.getString(R.string.listen_live)
            image = R.drawable.ic_audio
        } else {
            description = context.getString(R.string.livestream_login_video_content_title)
            catalogueText =
                context.getString(R.string.livestream_login_video_content_description)
            buttonText = context.getString(R.string.watch_live)
            image = R.drawable.ic_video
        }

        ImageLoader.setVectorImage(
            context,
            liveStreamImage,
            image
        )

        // The same icon goes to both the main image and the small sign.
        ImageLoader.setVectorImage(
            context,
            videoSign,
            image
        )

        descriptionLabel.text = catalogueText
        titleLabel.text = description
        buttonLabel.text = buttonText

        // The container is shown and the full-screen image hidden on every bind, whichever branch
        // was taken.
        liveStreamContainer?.visibility = View.VISIBLE
        bandPlaceholderImage?.let { requireNotNull(it) }
        fullScreenImage?.visibility = View.INVISIBLE

        //Id for replays
        val replayId = liveStreamFlagItem.replayStreams?.let {
            // Only the first replay is used; a null or empty list leaves replayId null.
            if (it.size > 0) {
                it[0].metadata.entryId
            } else {
                null
            }
        }

        //Id for streams
        val streamId = liveStreamFlagItem.streams?.let {
            // Same rule for live streams: the first entry's id, or null when the list is null or
            // empty.
            if (it.size > 0) {
                it[0].metadata.entryId
            } else {
                null
            }
        }

        // Prefers the replay only when the item is not live. With live=false and replays [r1], it
        // opens r1. With live=true, or an empty replay id, it falls back to the first stream id,
        // and when neither id exists nothing opens.
        fun openContentId(id: String?) {
            if (!currentClickItem && !id.isNullOrEmpty()) {
                helper.openEntry(id)
            } else if (!streamId.isNullOrEmpty()) {
                helper.openEntry(streamId)
            }
        }

        // The ids are captured here, so later changes to liveStreamFlagItem do not reach a button
        // that is already bound.
        elevatedButton.setOnClickListener {
            openContentId(replayId)
        }
    }

    fun bindAudioVideo(
        watchButton: View,
        listenButton: View,
        titleLabel: LabelView,
        descriptionLabel: LabelView,
        placeholderImage: ImageView?,
        replaysItem: ViewItem.ReplaysItem
    ) {
        titleLabel.text =
                context.getString(R.string.livestream_login_audiovideo_content_title)
        descriptionLabel.text =
            context.getString(R.string.livestream_login_audiovideo_content_description)
        placeholderImage?.let { requireNotNull(it) }
        // The listen button uses highlights and the watch button uses replays, each taking its
        // first entry id.
        val listen = replaysItem.highlights
        val watch = replaysItem.replays

        val watchId = watch?.let {
            if (it.size > 0) {
                it[0].metadata.entryId
            } else {
                null
            }
        }

        val listenId = listen?.let {
            if (it.size > 0) {
                it[0].metadata.entryId
            } else {
                null
            }
        }

        // When an id is null or empty no listener is set, so any listener already on that view
        // stays in place.
        if (!watchId.isNullOrEmpty()) {
            watchButton.setOnClickListener {
                helper.openEntry(watchId)
            }
        }

        if (!listenId.isNullOrEmpty()) {
            listenButton.setOnClickListener {
                helper.openEntry(listenId)
            }
        }
    }

    fun bindNoStreamContent(
        titleLabel: LabelView,
        descriptionLabel: LabelView,
        button: View
    ) {
        titleLabel.text =
            context.getString(R.string.livestream_nologin_nostreamcontent_title)
        descriptionLabel.text =
            context.getString(R.string.livestream_nologin_nostreamcontent_description)

        button.setOnClickListener {
            openLogin()
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting an activity from a non-Activity context such as the
     * application context; only_login=true is passed along as an extra.
     */
    fun openLogin() {
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("only_login", true)
        context.startActivity(intent)
    }

    fun bindLoggedOutStream(
        liveStreamContainer: View?,
        liveStreamImage: ImageView,
        bandPlaceholderImage: ImageView?,
        titleLabel: LabelView,
        descriptionLabel: LabelView,
        videoSign: ImageView?,
        buttonLabel: LabelView,
        fullScreenImage: ImageView?,
        elevatedButton: View,
        liveItem: ViewItem.ToggleFlagItem
    ) {
        // enabled chooses between the audio and video signed-out wording and icon; the button text
        // is the login string either way.
        val currentClickItem = liveItem.enabled
        val description: String
        val buttonText: String
        val catalogueText: String
        val image: Int
        if (currentClickItem) {
            description = context.getString(R.string.livestream_nologin_audio_content_title)
            catalogueText =
                context.getString(R.string.livestream_nologin_audio_content_description)
            buttonText = context.getString(R.string.login)
            image = R.drawable.ic_audio
        } else {
            description = context.getString(R.string.livestream_nologin_video_content_title)
            catalogueText =
                context.getString(R.string.livestream_nologin_video_content_description)
            buttonText = context.getString(R.string.login)
            image = R.drawable.ic_video
        }

        ImageLoader.setVectorImage(
            context,
            liveStreamImage,
            image
        )

        descriptionLabel.text = catalogueText
        titleLabel.text = description
        buttonLabel.text = buttonText

        liveStreamContainer?.visibility = View.VISIBLE
        // Unlike the signed-in card, this one hides the sign icon and reads no stream ids; tapping
        // only opens login.
        videoSign?.visibility = View.GONE
        bandPlaceholderImage?.let { requireNotNull(it) }
        fullScreenImage?.visibility = View.INVISIBLE

        elevatedButton.setOnClickListener {
            openLogin()
        }
    }

    fun bindLoggedOutAudioVideo(
        liveStreamContainer: View?,
        titleLabel: LabelView,
        descriptionLabel: LabelView,
        videoSign: ImageView?,
        buttonLabel: LabelView,
        placeholderImage: ImageView?,
        button: View
    ) {
        titleLabel.text =
            context.getString(R.string.livestream_nologin_audiovideo_content_title)
        descriptionLabel.text =
            context.getString(R.string.livestream_nologin_audiovideo_content_description)
        buttonLabel.text = context.getString(R.string.login)

        // This variant hides the whole stream container and shows only the text and the login
        // button.
        liveStreamContainer?.visibility = View.GONE
        videoSign?.visibility = View.GONE
        placeholderImage?.let { requireNotNull(it) }

        button.setOnClickListener {
            openLogin()
        }
    }
}
