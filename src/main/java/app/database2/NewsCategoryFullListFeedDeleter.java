/*
 * Supplies a reusable statement that deletes NewsCategoryFullListFeed rows whose id matches a
 * single argument, which callers bind at index 1 before running it.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class NewsCategoryFullListFeedDeleter extends SharedSQLiteStatement {
  public NewsCategoryFullListFeedDeleter(CardiffDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM NewsCategoryFullListFeed WHERE id = (?)";
    return _query;
  }
}
