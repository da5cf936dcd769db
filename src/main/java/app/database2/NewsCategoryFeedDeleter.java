/*
 * Supplies a shared, reusable statement that deletes every row of NewsCategoryFeed; with no WHERE
 * clause there is nothing to bind.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class NewsCategoryFeedDeleter extends SharedSQLiteStatement {
  public NewsCategoryFeedDeleter(CardiffDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM NewsCategoryFeed";
    return _query;
  }
}
