/*
 * Stores one players feed under a given id: the id is set on the feed, stored rows with that id
 * are deleted, and the feed is inserted.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

public final class PlayersSaveTask implements Runnable {
    public final PlayersFeed feed;
    public final String playerId;
    public final PlayersRepository repository;

    public PlayersSaveTask(PlayersRepository playersRepository, PlayersFeed playersFeed, String str) {
        this.repository = playersRepository;
        this.feed = playersFeed;
        this.playerId = str;
    }

    @Override
    public final void run() {
        PlayersRepository playersRepository = this.repository;
        PlayersFeed playersFeed = this.feed;
        String str = this.playerId;
        // Writing the id first makes the inserted feed carry the key deleteById just cleared, so
        // saving again replaces instead of duplicating.
        playersFeed.setId(str);
        playersRepository.database.playersDao().deleteById(str);
        playersRepository.database.playersDao().insert(playersFeed);
    }
}
