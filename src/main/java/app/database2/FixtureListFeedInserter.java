/*
 * Maps a FixtureListFeed object onto one row of the FixtureListFeed table for Room's insertion
 * adapter. createQuery supplies an INSERT OR REPLACE statement with five placeholders, and bind
 * fills them from the entity's getters in the same column order. Null fields become SQL NULL, and
 * the match list is stored as a single JSON text column.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.MatchListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FixtureListFeedInserter extends EntityInsertionAdapter<FixtureListFeed> {
  public final FixtureListDaoImpl dao;

  public FixtureListFeedInserter(FixtureListDaoImpl dao,
      CardiffDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // OR REPLACE means a row that collides on a unique or primary key is deleted and replaced
    // instead of the insert failing.
    return "INSERT OR REPLACE INTO `FixtureListFeed` (`contestant_id`,`current`,`currentExternalId`,`currentLegacyId`,`matches`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FixtureListFeed value) {
    // Bind indexes are 1-based and follow the column list in createQuery, so contestant_id is 1
    // and matches is 5.
    if (value.getContestant_id() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getContestant_id());
    }
    if (value.getCurrent() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCurrent());
    }
    if (value.getCurrentExternalId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getCurrentExternalId());
    }
    if (value.getCurrentLegacyId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getCurrentLegacyId());
    }
    String _tmp;
    // The match list is serialized to one JSON string and bound as text at index 5; a null result
    // from the converter is stored as NULL.
    _tmp = MatchListConverter.toJson(value.getMatches());
    if (_tmp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp);
    }
  }
}
