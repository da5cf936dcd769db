/*
 * Shared SQL statement that deletes the StatsFeed row whose id is bound to its single placeholder.
 */
package app.database3;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class StatsFeedDeleteStatement extends SharedSQLiteStatement {
  public StatsFeedDeleteStatement(CardiffDatabase database) {
    super(database);
  }
  
  public String createQuery() {
    return "DELETE  FROM StatsFeed WHERE id = (?)";
  }
}
