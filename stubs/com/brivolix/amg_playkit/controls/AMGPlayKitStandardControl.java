/*
 * Stand-in for the AMG PlayKit video player (a view around Kaltura PlayKit; not served here).
 * The player's controls: one play/pause button that drives the player it is attached to and
 * follows its play and pause events.
 */
package com.brivolix.amg_playkit.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.Player;

public class AMGPlayKitStandardControl extends LinearLayout {
    private final Button playPause;
    private Player player;

    public AMGPlayKitStandardControl(Context context) {
        this(context, null);
    }

    public AMGPlayKitStandardControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPause = new Button(context);
        playPause.setText("Play");
        playPause.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        });
        addView(playPause);
    }

    public void attach(Player player) {
        this.player = player;
        player.addListener(this, PlayerEvent.class, event ->
                playPause.setText(player.isPlaying() ? "Pause" : "Play"));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
