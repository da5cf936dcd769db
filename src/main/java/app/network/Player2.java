package app.network;

import java.util.List;
import manifest.EventStream;
import metadata.MetadataItem;
import playback.DrmInitData;
import playback.MediaInfo;
import playback.PlaybackInfo;

/**
 * Player interface
 */
public interface Player2
{
    void load();


    /**
     * Get player volume
     *
     * @return player volume
     */
    float getVolume();


    /**
     * Mute
     *
     * @param muted Mute?
     */
    void setMuted(Boolean muted);


    /**
     * Set player position
     *
     * @param position Position
     */
    void setPosition(long position);


    /**
     * Seek to a position
     *
     * @param position Position
     */
    void seekTo(long position);


    /**
     * Start playback
     */
    void play();


    /**
     * Pause
     */
    void pause();


    void prepare();


    /**
     * @return position
     */
    long getCurrentPosition();


    /**
     * @return duration
     */
    long getDuration();


    boolean isReady();


    boolean isPlaying();


    float getPlaybackSpeed();


    void setCallback(PlayerState.Callback callback);


    void setListener(androidx.paging.d_2 listener);


    MediaInfo getMediaInfo();


    PlaybackInfo getPlaybackInfo();


    Track getTrackAt(int i);


    void stop();


    void release();


    PlayerView getView();


    long getBufferedPosition();


    List<MetadataItem> getMetadata();


    PlayerController getController();


    /**
     * Returns null unless an implementation overrides it, so callers must allow for a player
     * without DRM init data.
     */
    default DrmInitData getDrmInitData() {
        return null;
    }


    /**
     * Set an {@link PlayerEventListener}.
     *
     * @param listener the listener.
     */
    void setEventListener(PlayerEventListener listener);


    /**
     * Invalidate player's current view
     */
    void invalidate();


    /**
     * Add custom callback to be called on errors
     *
     * @param listener Listener
     */
    default void addErrorListener(PlayerError.Listener listener) {
    }


    /**
     * Does nothing by default; only implementations that override it change any state.
     */
    default void reset() {
    }


    void destroy();


    void setTextOutput(androidx.core.view.inputmethod.a_2 textCallback);


    List<EventStream> getTextTracks();


    /**
     * Observer, Callback2 and Listener declare no methods, so any class can implement them without
     * adding code.
     */
    interface Observer {
    }


    interface Callback2 {
    }


    interface Listener {
    }
}
