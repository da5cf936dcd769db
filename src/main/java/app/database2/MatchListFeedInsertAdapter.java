/*
 * Room insertion adapter that writes a MatchListFeed row with INSERT OR REPLACE, so a row whose
 * key already exists is overwritten rather than rejected.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.MatchListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class MatchListFeedInsertAdapter extends EntityInsertionAdapter<MatchListFeed> {
  public final MatchListDao2 dao;

  public MatchListFeedInsertAdapter(MatchListDao2 dao, CardiffDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `MatchListFeed` (`matchList_date`,`id`,`matches`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MatchListFeed value) {
    // Placeholders are 1-based and follow the column order in createQuery (date, id, matches);
    // null fields bind SQL NULL.
    if (value.getMatchList_date() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getMatchList_date());
    }
    if (value.getId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getId());
    }
    final String _tmp;
    // The matches list is stored as a single JSON text column; if the converter returns null, the
    // column gets NULL.
    _tmp = MatchListConverter.toJson(value.getMatches());
    if (_tmp == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp);
    }
  }
}
