/*
 * Writes InspectAuthToken rows through Room's insertion adapter. createQuery gives an INSERT OR
 * REPLACE over twenty-six columns, and bind copies the entity's twenty-six getters into the
 * matching placeholders. Every column is bound as text or NULL, so no converter or owning DAO is
 * needed, and the constructor only passes the database to the base class. Room calls bind once per
 * entity and then executes the compiled statement. A row clashing on a key or unique column is
 * replaced rather than rejected.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class InspectAuthTokenInsertAdapter extends EntityInsertionAdapter {
    public InspectAuthTokenInsertAdapter(final CardiffDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There are twenty-six column names and twenty-six placeholders. The n-th name pairs with
        // index n in bind; for example, id is tenth and is bound at index 10. Adding, dropping or
        // reordering a column requires the same change in both places.
        return "INSERT OR REPLACE INTO `InspectAuthToken` (`username`,`httpSchemasXmlsoapOrgWs200505IdentityClaimsName`,`httpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier`,`httpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress`,`title`,`forename`,`middleNames`,`surname`,`formalName`,`id`,`httpSchemasXmlsoapOrgWs200505IdentityClaimsGender`,`ageRange`,`dob`,`lastModified`,`extAccShop`,`extAccTicketing`,`hasAddress`,`hasPhone`,`profileState`,`club`,`tenantId`,`nbf`,`iat`,`iss`,`aud`,`exp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt,
            final Object arg) {
        // Every column follows one pattern: read the getter, bind NULL if it is null, else bind
        // the string. A missing value is therefore stored as SQL NULL rather than passed to
        // bindString.
        if (((InspectAuthToken)arg).getUsername() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, ((InspectAuthToken)arg).getUsername());
        }
        // The three long-named columns at indexes 2 to 4 hold plain strings like the rest; their
        // names match the entity getters exactly.
        if (((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, ((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsName());
        }
        if (((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, ((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier());
        }
        if (((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, ((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress());
        }
        if (((InspectAuthToken)arg).getTitle() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, ((InspectAuthToken)arg).getTitle());
        }
        if (((InspectAuthToken)arg).getForename() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, ((InspectAuthToken)arg).getForename());
        }
        if (((InspectAuthToken)arg).getMiddleNames() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, ((InspectAuthToken)arg).getMiddleNames());
        }
        if (((InspectAuthToken)arg).getSurname() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, ((InspectAuthToken)arg).getSurname());
        }
        if (((InspectAuthToken)arg).getFormalName() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, ((InspectAuthToken)arg).getFormalName());
        }
        // id takes index 10, the tenth name in the column list.
        if (((InspectAuthToken)arg).getId() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, ((InspectAuthToken)arg).getId());
        }
        if (((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsGender() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, ((InspectAuthToken)arg).getHttpSchemasXmlsoapOrgWs200505IdentityClaimsGender());
        }
        if (((InspectAuthToken)arg).getAgeRange() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, ((InspectAuthToken)arg).getAgeRange());
        }
        // dob and lastModified are stored as the text the getters return; nothing here parses
        // dates.
        if (((InspectAuthToken)arg).getDob() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, ((InspectAuthToken)arg).getDob());
        }
        if (((InspectAuthToken)arg).getLastModified() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, ((InspectAuthToken)arg).getLastModified());
        }
        if (((InspectAuthToken)arg).getExtAccShop() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, ((InspectAuthToken)arg).getExtAccShop());
        }
        if (((InspectAuthToken)arg).getExtAccTicketing() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, ((InspectAuthToken)arg).getExtAccTicketing());
        }
        // hasAddress and hasPhone go through bindString, so they are stored as text, not as SQLite
        // integers; comparisons against them must use the same text.
        if (((InspectAuthToken)arg).getHasAddress() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, ((InspectAuthToken)arg).getHasAddress());
        }
        if (((InspectAuthToken)arg).getHasPhone() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, ((InspectAuthToken)arg).getHasPhone());
        }
        if (((InspectAuthToken)arg).getProfileState() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, ((InspectAuthToken)arg).getProfileState());
        }
        if (((InspectAuthToken)arg).getClub() == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, ((InspectAuthToken)arg).getClub());
        }
        // tenantId at index 21 is the last profile column before the final five.
        if (((InspectAuthToken)arg).getTenantId() == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, ((InspectAuthToken)arg).getTenantId());
        }
        // nbf, iat, iss, aud and exp take indexes 22 to 26. All are bound as strings, so any
        // numeric-looking value is kept as text and compared as text in queries.
        if (((InspectAuthToken)arg).getNbf() == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindString(22, ((InspectAuthToken)arg).getNbf());
        }
        if (((InspectAuthToken)arg).getIat() == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, ((InspectAuthToken)arg).getIat());
        }
        if (((InspectAuthToken)arg).getIss() == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, ((InspectAuthToken)arg).getIss());
        }
        if (((InspectAuthToken)arg).getAud() == null) {
            stmt.bindNull(25);
        } else {
            stmt.bindString(25, ((InspectAuthToken)arg).getAud());
        }
        // exp closes the list at index 26, matching the twenty-sixth placeholder; a mismatch in
        // count would fail when the statement is bound.
        if (((InspectAuthToken)arg).getExp() == null) {
            stmt.bindNull(26);
        } else {
            stmt.bindString(26, ((InspectAuthToken)arg).getExp());
        }
    }
}
