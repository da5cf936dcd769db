/*
 * Writes one UserDetails object into the UserDetails table through Room's insertion adapter.
 * createQuery gives an INSERT OR REPLACE with 33 placeholders, and bind fills them from the
 * entity's getters in that same column order. Strings are bound as text, the five nullable Boolean
 * flags are stored as integers 1 or 0, and any null field becomes SQL NULL.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDetailsInserter extends EntityInsertionAdapter<UserDetails> {
  public UserDetailsInserter(CardiffDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // When the new row conflicts on a key, REPLACE deletes the old row and inserts this one, so
    // every one of the 33 columns is overwritten, including those now null.
    return "INSERT OR REPLACE INTO `UserDetails` (`id`,`lastModifiedUtc`,`registeredOnUtc`,`enabled`,`hasPassword`,`emailConfirmed`,`optInAffiliatesComms`,`optInClubComms`,`vatId`,`dni`,`languageCode`,`organisation`,`mobile`,`landLine`,`addressPostcode`,`addressCountry`,`addressCity`,`addressTown`,`addressLineThree`,`addressLineTwo`,`addressLineOne`,`gender`,`ageRange`,`dateOfBirth`,`email`,`formalName`,`initials`,`title`,`surname`,`middleNames`,`forename`,`username`,`clubShortName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UserDetails value) {
    // Each bind index is the 1-based position of the column in createQuery; adding or reordering a
    // column there means shifting every later index here.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    // Timestamps are bound as plain text exactly as the getter returns them; nothing here parses
    // or checks their format.
    if (value.getLastModifiedUtc() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getLastModifiedUtc());
    }
    if (value.getRegisteredOnUtc() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getRegisteredOnUtc());
    }
    final Integer _tmp;
    // The flag stays tri-state: null binds NULL, true binds 1 and false binds 0. For example,
    // getEnabled() returning false binds 0 at index 4. The ternary unboxes only after the null
    // check, so a null flag cannot throw.
    _tmp = value.getEnabled() == null ? null : (value.getEnabled() ? 1 : 0);
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, _tmp);
    }
    final Integer _tmp_1;
    // Same tri-state mapping as enabled; hasPassword true binds 1 at index 5.
    _tmp_1 = value.getHasPassword() == null ? null : (value.getHasPassword() ? 1 : 0);
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmp_1);
    }
    final Integer _tmp_2;
    _tmp_2 = value.getEmailConfirmed() == null ? null : (value.getEmailConfirmed() ? 1 : 0);
    if (_tmp_2 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, _tmp_2);
    }
    final Integer _tmp_3;
    // Both opt-in flags use the same mapping, so an unset flag (NULL) stays distinguishable from
    // an explicit false (0).
    _tmp_3 = value.getOptInAffiliatesComms() == null ? null : (value.getOptInAffiliatesComms() ? 1 : 0);
    if (_tmp_3 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_3);
    }
    final Integer _tmp_4;
    _tmp_4 = value.getOptInClubComms() == null ? null : (value.getOptInClubComms() ? 1 : 0);
    if (_tmp_4 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, _tmp_4);
    }
    // From here on every column is text again; the remaining 25 fields, indexes 9 to 33, follow
    // the same null-or-string pattern.
    if (value.getVatId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getVatId());
    }
    if (value.getDni() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getDni());
    }
    if (value.getLanguageCode() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getLanguageCode());
    }
    if (value.getOrganisation() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getOrganisation());
    }
    if (value.getMobile() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getMobile());
    }
    if (value.getLandLine() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getLandLine());
    }
    // Address parts are bound in the order the table lists them, from addressPostcode at 15 down
    // to addressLineOne at 21.
    if (value.getAddressPostcode() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getAddressPostcode());
    }
    if (value.getAddressCountry() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getAddressCountry());
    }
    if (value.getAddressCity() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getAddressCity());
    }
    if (value.getAddressTown() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getAddressTown());
    }
    if (value.getAddressLineThree() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getAddressLineThree());
    }
    if (value.getAddressLineTwo() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getAddressLineTwo());
    }
    if (value.getAddressLineOne() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getAddressLineOne());
    }
    if (value.getGender() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getGender());
    }
    if (value.getAgeRange() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getAgeRange());
    }
    // dateOfBirth is bound as text too, so whatever format the entity holds is written unchanged.
    if (value.getDateOfBirth() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getDateOfBirth());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getEmail());
    }
    if (value.getFormalName() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.getFormalName());
    }
    if (value.getInitials() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getInitials());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getTitle());
    }
    if (value.getSurname() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getSurname());
    }
    if (value.getMiddleNames() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, value.getMiddleNames());
    }
    if (value.getForename() == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.getForename());
    }
    if (value.getUsername() == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.getUsername());
    }
    // clubShortName fills the last placeholder. If createQuery gains columns, bind must grow in
    // step, or the new placeholders are left unbound, which SQLite treats as NULL.
    if (value.getClubShortName() == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindString(33, value.getClubShortName());
    }
  }
}
