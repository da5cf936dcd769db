/*
 * Writes a ClubCastProfileFeed with an INSERT OR REPLACE statement, so a row that conflicts with
 * an existing one overwrites it. Room's insertion adapter calls createQuery to prepare the
 * statement and bind to fill its four placeholders, in the column order uid, name, email, roles.
 * The owning DAO implementation provides the converter holder used for roles.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.converters.StringListConverter;

import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class FensaTroProfileFeedInsertion extends EntityInsertionAdapter<ClubCastProfileFeed> {
    public final FensaTroProfileDaoImpl owner;

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ClubCastProfileFeed` (`uid`,`name`,`email`,`roles`) VALUES (?,?,?,?)";
    }

    @Override
     public void bind(SupportSQLiteStatement supportSQLiteStatement, ClubCastProfileFeed fensaTroProfileFeed) {
        // Each field goes to the placeholder matching its position in the column list, and an
        // absent value is stored as SQL NULL instead of being skipped.
        if (fensaTroProfileFeed.getUid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            // The uid is bound through intValue, and FensaTroProfileFeedCallable reads it back
            // with getInt.
            supportSQLiteStatement.bindLong(1, fensaTroProfileFeed.getUid().intValue());
        }
        if (fensaTroProfileFeed.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, fensaTroProfileFeed.getName());
        }
        if (fensaTroProfileFeed.getEmail() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, fensaTroProfileFeed.getEmail());
        }
        StringListConverter stringListConverter = this.owner.stringListConverter;
        List<String> roles = fensaTroProfileFeed.getRoles();
        stringListConverter.getClass();
        // Roles are serialised to JSON text with toJson14. If that yields null, placeholder 4 gets
        // NULL; otherwise the text is stored.
        String json14 = StringListConverter.toJson14(roles);
        if (json14 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, json14);
        }
    }

    public FensaTroProfileFeedInsertion(FensaTroProfileDaoImpl fensaTroProfileDaoImpl, CardiffDatabase cardiffDatabase) {
        super(cardiffDatabase);
        this.owner = fensaTroProfileDaoImpl;
    }
}
