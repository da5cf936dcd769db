/*
 * Writes an EventCommentaryFeed as one row, replacing any existing row with the same key. The
 * events list is serialized to text through the DAO's converter. The embedded Event_Match is
 * flattened into two prefixed columns, which the by-id callable reads back into an object.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event_Match;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class EventCommentaryFeedInserter extends EntityInsertionAdapter<EventCommentaryFeed> {
    public final EventCommentaryFeedDaoImpl dao;

    public EventCommentaryFeedInserter(EventCommentaryFeedDaoImpl dao,
            CardiffDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 4 follow the column order listed here, and bind uses the same indexes.
        return "INSERT OR REPLACE INTO `EventCommentaryFeed` (`id`,`events`,`event_match_matchStatus`,`event_match_isLive`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EventCommentaryFeed value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        // If the converter returns null, the column is stored as NULL rather than as text.
        final String _tmp = dao.eventsConverter.toJson11(value.getEvents());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        final Event_Match _tmpEvent_match = value.getEvent_match();
        // A null match binds NULL to both columns, which the reader takes to mean no match.
        if (_tmpEvent_match != null) {
            if (_tmpEvent_match.getMatchStatus() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, _tmpEvent_match.getMatchStatus());
            }
            final Integer _tmp_1;
            if (_tmpEvent_match.getIsLive() == null) {
                _tmp_1 = null;
            } else {
                // Booleans are stored as integers: true gives 1 and false gives 0, while null
                // stays NULL.
                _tmp_1 = _tmpEvent_match.getIsLive() ? 1 : 0;
            }
            if (_tmp_1 == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindLong(4, _tmp_1);
            }
        } else {
            stmt.bindNull(3);
            stmt.bindNull(4);
        }
    }
}
