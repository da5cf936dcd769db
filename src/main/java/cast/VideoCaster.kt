/*
 * Lets cast code read the screen's context, playback position, session, title, metadata and video
 * address, and tell the screen when a session starts, ends or updates its remote status.
 */
package cast

import android.content.Context
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

/** The player screen as the cast session callbacks see it (CastConfig). */
interface VideoCaster {
    fun getContext(): Context?
    fun showPlayer()
    fun getPosition(): Long
    fun finishActivity()
    fun getCastSession(): CastSession?
    fun setCastSession(session: CastSession?)
    fun invalidateMenu()
    fun getCastText(): String
    fun buildCastMetadata(): MediaMetadata
    fun videoUrl(): String
    fun onSessionReady()
    fun onSessionEnded()
    fun onRemoteStatusUpdated()
}
