package app.fensatro.cache;

import android.content.Context;

import java.util.HashMap;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

/** A cache of players by id, with a second map from alias ids to the ids used in the first. */

public class PlayerCache extends ExpiryCache {

    public final Object playersLock = new Object();
    public final Object aliasLock = new Object();
    public final Object resolveLock = new Object();

    public Integer version = 1;

    public final String playerListKey = "player_list";

    /** Callbacks for loading the players feed. */
    public interface PlayerListener {
        void onPlayersLoaded(PlayersFeed feed);
        void onKeyChanged(String key);
        void onComplete();
    }


    public final HashMap<String, Person> playersById;
    public final HashMap<String, String> aliasToId;

    /** Constructs the player cache from a given {@code [context]} */
    public PlayerCache(Context context) {
        super(context);
        this.playersById = new HashMap<>(0);
        this.aliasToId = new HashMap<>(0);
    }

    /** Looks up a player by id, falling back to the id the alias map gives for it. */
    public final Person findPlayer(String id) {
        Person player;
        synchronized (playersLock)
        {
            player = playersById.get(id);
        }
        if (player != null)
        {
            return player;
        }
        // aliasLock is taken inside playersLock, so any other code that holds both must take them
        // in the same order to avoid deadlock.
        synchronized (playersLock) {
            String canonical;
            synchronized (aliasLock) {
                canonical = aliasToId.get(id);
                if (canonical == null) {
                    canonical = "";
                }
            }
            player = playersById.get(canonical);
        }
        // Returns null when neither the id nor the id its alias maps to is stored.
        return player;
    }
}
