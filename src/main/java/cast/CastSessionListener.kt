/*
 * Keeps VideoCaster's current Cast session in step with the Cast framework's session lifecycle and
 * starts remote playback. A started or resumed session is stored and reported as ready. Only a
 * newly started session also loads the video onto the receiver, after a CastStatusCallback has
 * been registered. An ended session is cleared only if it is the one stored, and the remaining
 * lifecycle callbacks do nothing.
 */
package cast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionListener(val videoCaster: VideoCaster) : SessionManagerListener<CastSession> {


    override fun onSessionEnded(session: CastSession, p1: Int) {
        // This is an identity check, so a newer session that is already stored survives the end of
        // an older one; onSessionEnded is reported either way.
        if (session === videoCaster.getCastSession()) {
            videoCaster.setCastSession(null)
        }
        videoCaster.onSessionEnded()
    }

    override fun onSessionResumed(session: CastSession, p1: Boolean) {
        videoCaster.setCastSession(session)
        videoCaster.onSessionReady()
    }

    override fun onSessionResumeFailed(p0: CastSession, p1: Int) {
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        videoCaster.setCastSession(session)
        videoCaster.onSessionReady()


        val mediaInfo: MediaInfo = MediaInfo.Builder(videoCaster.videoUrl())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4")
            .setMetadata(videoCaster.buildCastMetadata()).build()
        val remoteClient = videoCaster.getCastSession()?.remoteMediaClient
        if (remoteClient != null) {
            val callback = CastStatusCallback(this, remoteClient)
            remoteClient.registerCallback(callback)
        }

        // The receiver starts at videoCaster's current position. Without a remote media client
        // nothing is loaded and no callback is registered.
        remoteClient?.load(
            MediaLoadRequestData.Builder().setMediaInfo(mediaInfo)
                .setCurrentTime(videoCaster.getPosition())
                .build()
        )
    }

    override fun onSessionStarting(p0: CastSession) {
    }

    override fun onSessionStartFailed(p0: CastSession, p1: Int) {
    }

    override fun onSessionEnding(p0: CastSession) {
    }

    override fun onSessionResuming(p0: CastSession, p1: String) {
    }

    override fun onSessionSuspended(p0: CastSession, p1: Int) {
    }

}
