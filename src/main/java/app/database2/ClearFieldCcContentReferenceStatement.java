/*
 * Supplies the SQL for a pooled, reusable statement that deletes every FieldCcContentReference
 * row; FieldCcContentReferenceDao2 runs it in deleteContentReferences.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class ClearFieldCcContentReferenceStatement extends SharedSQLiteStatement {
    public ClearFieldCcContentReferenceStatement(final CardiffDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM FieldCcContentReference ";
    }
}
