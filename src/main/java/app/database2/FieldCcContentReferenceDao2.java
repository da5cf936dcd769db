/*
 * Implements FieldCcContentReferenceDao over one database with three operations.
 * insertContentReferences writes a list through the insertion adapter in a single transaction.
 * deleteContentReferences runs the pooled clear statement in its own transaction.
 * getContentReferences wraps a no-argument select in a Maybe, so nothing is read until
 * subscription. The converters are created once per instance, and the static accessors hand that
 * instance's database and converters to any code holding the DAO.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

import app.converters.FieldCcPollsChoiceListConverter;
import app.converters.FieldCcQuestionListConverter;
import app.converters.FieldTagListConverter;
import app.converters.PollResultListConverter;
import app.converters.SizeListConverter;
import app.converters.StringListConverter;
import io.reactivex.Maybe;

@SuppressWarnings("unchecked")
public final class FieldCcContentReferenceDao2 implements FieldCcContentReferenceDao {
    public final RoomDatabase __db;

    public final FieldCcContentReferenceInsertAdapter __insertionAdapterOfFieldCcContentReference;

    /**
     * The field initializers run before the constructor body, so the converters already exist when
     * the adapter is given this.
     */
    public final PollResultListConverter __pollResultListConverter = new PollResultListConverter();

    public final FieldCcPollsChoiceListConverter __fieldCcPollsChoiceListConverter = new FieldCcPollsChoiceListConverter();

    public final FieldTagListConverter __fieldTagListConverter = new FieldTagListConverter();

    public final FieldCcQuestionListConverter __fieldCcQuestionListConverter = new FieldCcQuestionListConverter();

    public final StringListConverter __stringListConverter = new StringListConverter();

    public final SizeListConverter __sizeListConverter = new SizeListConverter();

    public final ClearFieldCcContentReferenceStatement __preparedStmtOfClearFieldCcContentReference;

    public FieldCcContentReferenceDao2(final CardiffDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFieldCcContentReference = new FieldCcContentReferenceInsertAdapter(this, __db);
        this.__preparedStmtOfClearFieldCcContentReference = new ClearFieldCcContentReferenceStatement(__db);
    }

    // Static accessors for the database and converters of a DAO instance.
    public static RoomDatabase getDatabase(final FieldCcContentReferenceDao2 dao) {
        return dao.__db;
    }

    public static FieldCcQuestionListConverter getFieldCcQuestionListConverter(final FieldCcContentReferenceDao2 dao) {
        return dao.__fieldCcQuestionListConverter;
    }

    public static FieldTagListConverter getFieldTagListConverter(final FieldCcContentReferenceDao2 dao) {
        return dao.__fieldTagListConverter;
    }

    public static FieldCcPollsChoiceListConverter getFieldCcPollsChoiceListConverter(final FieldCcContentReferenceDao2 dao) {
        return dao.__fieldCcPollsChoiceListConverter;
    }

    public static PollResultListConverter getPollResultListConverter(final FieldCcContentReferenceDao2 dao) {
        return dao.__pollResultListConverter;
    }

    public static SizeListConverter getSizeListConverter(final FieldCcContentReferenceDao2 dao) {
        return dao.__sizeListConverter;
    }

    public static StringListConverter getStringListConverter(final FieldCcContentReferenceDao2 dao) {
        return dao.__stringListConverter;
    }

    @Override
    public void insertContentReferences(List<FieldCcContentReference> fieldCcContentReference) {
        // Room's guard throws if this blocking call is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction: either every reference is stored, or
            // after an exception none of them are. Rows that clash on a key are replaced by the
            // later entry.
            __insertionAdapterOfFieldCcContentReference.insert(fieldCcContentReference);
            __db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful having run, endTransaction rolls back instead of
            // committing.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteContentReferences() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired outside the transaction and released after
        // endTransaction in finally, so the pool gets it back on both success and failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFieldCcContentReference.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearFieldCcContentReference.release(_stmt);
        }
    }

    @Override
    public Maybe getContentReferences() {
        final String _sql = "SELECT * FROM FieldCcContentReference ";
        // No placeholders, so the bound-argument count is 0. The callable runs on each
        // subscription, and a null result makes the Maybe complete without a value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Maybe.fromCallable(new FieldCcContentReferenceLoader(this, _statement));
    }
}
