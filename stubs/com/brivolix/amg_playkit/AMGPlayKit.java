/*
 * Stand-in for the AMG PlayKit video player (a view around Kaltura PlayKit; not served here).
 * The view holds the player's view and its controls; createPlayer makes a Kaltura player (the
 * stand-in, which decodes nothing), loadMedia hands it a media entry and starts it, and the
 * listener given to setPlayKitListener hears every state change, play and pause.
 */
package com.brivolix.amg_playkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivolix.amg_playkit.controls.AMGPlayKitStandardControl;
import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.Player;
import com.kaltura.playkit.PlayerEvent;

import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.MediaType;

public class AMGPlayKit extends FrameLayout {
    private ViewGroup playerView;
    private AMGPlayKitStandardControl controlsView;
    private ImageView liveImageView;
    private ImageView logoImageView;
    private int partnerId;
    private Player player;
    private PKEvent.Listener<PlayerEvent> playKitListener;
    private URL resolvedUrl;
    private Function1<? super URL, Unit> onUrlResolved;

    public AMGPlayKit(Context context) {
        super(context);
    }

    public AMGPlayKit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the player, shows its view in the player view and joins the controls to it. */
    public void createPlayer() {
        if (player != null) {
            player.destroy();
            playerView.removeView(player.getView());
        }
        player = new Player(getContext());
        playerView.addView(player.getView());
        if (controlsView != null) {
            controlsView.attach(player);
        }
        player.addListener(this, PlayerEvent.class, event -> {
            if (playKitListener != null) {
                playKitListener.onEvent(event);
            }
        });
    }

    /** Hands the media to the player and starts it; the live badge shows for live media alone. */
    public void loadMedia(PKMediaConfig config, MediaType type) {
        if (liveImageView != null) {
            liveImageView.setVisibility(type == MediaType.VOD ? View.GONE : View.VISIBLE);
        }
        player.prepare(config);
        player.play();
    }

    /** Releases the player; createPlayer makes a new one. */
    public void destroyPlayer() {
        if (player != null) {
            player.destroy();
            playerView.removeView(player.getView());
            player = null;
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayKitListener(PKEvent.Listener<PlayerEvent> listener) {
        playKitListener = listener;
    }

    public ViewGroup getPlayerView() {
        return playerView;
    }

    public void setPlayerView(ViewGroup playerView) {
        this.playerView = playerView;
    }

    public AMGPlayKitStandardControl getControlsView() {
        return controlsView;
    }

    public void setControlsView(AMGPlayKitStandardControl controlsView) {
        this.controlsView = controlsView;
    }

    public ImageView getLiveImageView() {
        return liveImageView;
    }

    public void setLiveImageView(ImageView liveImageView) {
        this.liveImageView = liveImageView;
    }

    public ImageView getLogoImageView() {
        return logoImageView;
    }

    public void setLogoImageView(ImageView logoImageView) {
        this.logoImageView = logoImageView;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    /** The cast URL once resolved (see UrlResolveCallback). */
    public URL getResolvedUrl() {
        return resolvedUrl;
    }

    public void setResolvedUrl(URL resolvedUrl) {
        this.resolvedUrl = resolvedUrl;
    }

    public Function1<? super URL, Unit> getOnUrlResolved() {
        return onUrlResolved;
    }

    public void setOnUrlResolved(Function1<? super URL, Unit> onUrlResolved) {
        this.onUrlResolved = onUrlResolved;
    }
}
