/*
 * Stores FensatroTicketsFeed rows and looks them up by user id. Inserts run synchronously inside a
 * transaction on the calling thread. The lookup binds the user id immediately but only queries
 * when the returned Maybe is subscribed, through a loader callable.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.converters.MembershipListConverter;
import app.converters.TicketMatchListConverter;
import app.converters.TicketSeasonListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

/**
 * DAO for FensatroTicketsFeed rows. The three list converters are held on this instance, and both
 * the insertion adapter and the loader receive this instance.
 */
public final class TicketsFeedDaoImpl implements FensatroTicketsDao {
    public final RoomDatabase __db;

    public final TicketMatchListConverter __ticketMatchListConverter = new TicketMatchListConverter();

    public final TicketSeasonListConverter __ticketSeasonListConverter = new TicketSeasonListConverter();

    public final MembershipListConverter __membershipListConverter = new MembershipListConverter();

    public final FensatroTicketsInsertionAdapter __insertionAdapterOfFensatroTicketsFeed;

    public TicketsFeedDaoImpl(CardiffDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfFensatroTicketsFeed = new FensatroTicketsInsertionAdapter(this, __db);
        new DeleteFensatroTicketsStatement(__db);
    }

    @Override
    public void insert(FensatroTicketsFeed fensatroTicketsFeed) {
        // Guards against starting this blocking write inside a suspending transaction. The
        // transaction commits only if the insert returns without throwing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFensatroTicketsFeed.insert(fensatroTicketsFeed);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe findByUserId(final String userId) {
        // The lookup matches on the user_id column with one placeholder.
        final String _sql = "SELECT * FROM FensatroTicketsFeed WHERE user_id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        // The bound statement is handed to the loader and runs only on subscription. If the loader
        // returns null, the Maybe completes empty.
        return io.reactivex.Maybe.fromCallable(new TicketsFeedLoader(this, _statement));
    }


}
