/*
 * Stand-in for Kaltura PlayKit (com.kaltura.playkit:playkit is not served here).
 * A player with no decoder or renderer: it accepts a media entry, keeps the play position as time
 * passes while it plays, and reports each change of state, and each play and pause, to the
 * listeners added for that event, on the calling thread. Its view is a black frame.
 */
package com.kaltura.playkit;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player {
    private final View view;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private PlayerState state = PlayerState.IDLE;
    private PKMediaEntry mediaEntry;
    private boolean playing;
    private boolean pausedByApplication;
    private long position;
    private long playingSince;

    public Player(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.BLACK);
    }

    public View getView() {
        return view;
    }

    /** Takes the media and moves from LOADING to READY; a media entry without sources fails. */
    public void prepare(PKMediaConfig config) {
        PKMediaEntry entry = config.getMediaEntry();
        if (entry == null || entry.getSources() == null || entry.getSources().isEmpty()) {
            throw new IllegalArgumentException("The media entry has no source to play");
        }
        playing = false;
        mediaEntry = entry;
        position = Math.max(config.getStartPosition(), 0);
        setState(PlayerState.LOADING);
        setState(PlayerState.READY);
    }

    public void play() {
        if (state == PlayerState.READY && !playing) {
            playing = true;
            playingSince = SystemClock.elapsedRealtime();
            report(new PlayerEvent(PlayerEvent.Type.PLAY));
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            report(new PlayerEvent(PlayerEvent.Type.PAUSE));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** In milliseconds. */
    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - playingSince : position;
    }

    /** Pauses while the app is in the background; onApplicationResumed plays on if it paused. */
    public void onApplicationPaused() {
        pausedByApplication = playing;
        pause();
    }

    public void onApplicationResumed() {
        if (pausedByApplication) {
            pausedByApplication = false;
            play();
        }
    }

    /** Drops the media and every listener. */
    public void destroy() {
        pause();
        mediaEntry = null;
        position = 0;
        setState(PlayerState.IDLE);
        registrations.clear();
    }

    public <E extends PKEvent> void addListener(Object groupId, Class<E> type, PKEvent.Listener<E> listener) {
        registrations.add(new Registration(groupId, type, listener));
    }

    public void removeListeners(Object groupId) {
        for (Registration registration : registrations) {
            if (registration.groupId == groupId) {
                registrations.remove(registration);
            }
        }
    }

    private void setState(PlayerState newState) {
        PlayerState oldState = state;
        if (oldState != newState) {
            state = newState;
            report(new PlayerEvent.StateChanged(newState, oldState));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void report(PlayerEvent event) {
        for (Registration registration : registrations) {
            if (registration.type.isInstance(event)) {
                ((PKEvent.Listener) registration.listener).onEvent(event);
            }
        }
    }

    private static final class Registration {
        final Object groupId;
        final Class<?> type;
        final PKEvent.Listener<?> listener;

        Registration(Object groupId, Class<?> type, PKEvent.Listener<?> listener) {
            this.groupId = groupId;
            this.type = type;
            this.listener = listener;
        }
    }
}
