/*
 * Gathers the ticket data sources: the shared TicketRepository and AuthTokenProvider, each created
 * on first need, plus two empty string-keyed maps for ticket matches and seasons.
 */
package app.feed;

import android.content.Context;

import java.util.HashMap;

import app.prediction.TicketRepository;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason;

public final class TicketCache {


    public static TicketCache instance;

    public final Context context;

    public final HashMap<String, TicketMatch> matches;

    public final HashMap<String, TicketSeason> seasons;

    public final TicketRepository database;

    public final AuthTokenProvider cache;


    public TicketCache(Context context) {
        this.context = context;
        // This is double-checked creation. The unlocked check skips the lock once the instance
        // exists, and the check inside the lock stops two threads that both saw null from each
        // building one.
        if (TicketRepository.instance == null) {
            synchronized (TicketRepository.class) {
                if (TicketRepository.instance == null) {
                    TicketRepository.instance = new TicketRepository(context);
                }
            }
        }
        database = TicketRepository.instance;
        if (AuthTokenProvider.instance == null) {
            synchronized (AuthTokenProvider.class) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = new AuthTokenProvider(context);
                }
            }
        }
        cache = AuthTokenProvider.instance;
        matches = new HashMap<>();
        seasons = new HashMap<>();
    }
}
