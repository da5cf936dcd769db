/*
 * Turns a tickets feed into an INSERT OR REPLACE, so a row with an existing key is overwritten
 * instead of failing. Room's EntityInsertionAdapter calls createQuery to prepare the statement and
 * calls bind for each entity it inserts.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

/**
 * Writes one FensatroTicketsFeed row; the three list columns are serialized by converters held on
 * TicketsFeedDaoImpl.
 */
public final class FensatroTicketsInsertionAdapter extends EntityInsertionAdapter<FensatroTicketsFeed> {


    public FensatroTicketsInsertionAdapter(TicketsFeedDaoImpl dao, CardiffDatabase database) {
        super(database);
        // Only the DAO is kept; its converter fields are read each time bind runs.
        this.converters = dao;
    }

    public final TicketsFeedDaoImpl converters ;

    @Override
    public String createQuery() {
        // The four placeholders map in order to bind indexes 1 to 4; adding a column means
        // changing both places together.
        String _query = "INSERT OR REPLACE INTO `FensatroTicketsFeed` (`user_id`,`ticketMatch`,`ticketSeason`,`membership`) VALUES (?,?,?,?)";
        return _query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FensatroTicketsFeed value) {
        // A null user_id is written as SQL NULL rather than being skipped, so every index is set
        // on each bind.
        if (value.getUser_id() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUser_id());
        }
        // Each list has its own converter on the DAO. A null serialized value is stored as NULL.
        final String _tmp = converters.__ticketMatchListConverter.toJson(value.getTicketMatch());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = converters.__ticketSeasonListConverter.toJson(value.getTicketSeason());
        if (_tmp_1 == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = converters.__membershipListConverter.toJson(value.getMembership());
        if (_tmp_2 == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmp_2);
        }
    }


}
