/*
 * Writes AuthToken rows through Room's insertion adapter. createQuery supplies the statement text
 * once, and Room compiles and reuses it. For each entity, bind copies every getter into its
 * placeholder before Room executes the insert. A row that clashes on a key or unique column is
 * deleted and the new one written in its place.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class AuthTokenInsertAdapter extends EntityInsertionAdapter {
    public AuthTokenInsertAdapter(final CardiffDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The column list fixes the placeholder order. bind uses 1-based indexes in the same
        // order, so adding, removing or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `AuthToken` (`username`,`accessToken`,`tokenType`,`expiresIn`,`refreshToken`,`audience`,`accessTokenIssuedUtc`,`accessTokenExpiresUtc`,`refreshTokenIssuedUtc`,`refreshTokenExpiresUtc`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt,
            final Object arg) {
        // Each value is checked before binding, so a missing value is stored as SQL NULL instead
        // of being handed to bindString.
        if (((AuthToken)arg).getUsername() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, ((AuthToken)arg).getUsername());
        }
        if (((AuthToken)arg).getAccessToken() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, ((AuthToken)arg).getAccessToken());
        }
        if (((AuthToken)arg).getTokenType() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, ((AuthToken)arg).getTokenType());
        }
        // expiresIn is a boxed Integer. Only when it is present is it unboxed into _tmp and
        // widened by bindLong: 3600 binds as 3600L, while null binds NULL.
        final int _tmp;
        if (((AuthToken)arg).getExpiresIn() == null) {
            stmt.bindNull(4);
        } else {
            _tmp = ((AuthToken)arg).getExpiresIn();
            stmt.bindLong(4, _tmp);
        }
        if (((AuthToken)arg).getRefreshToken() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, ((AuthToken)arg).getRefreshToken());
        }
        if (((AuthToken)arg).getAudience() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, ((AuthToken)arg).getAudience());
        }
        // The four issued and expires timestamps are stored as the text the getters return;
        // nothing here parses or checks them.
        if (((AuthToken)arg).getAccessTokenIssuedUtc() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, ((AuthToken)arg).getAccessTokenIssuedUtc());
        }
        if (((AuthToken)arg).getAccessTokenExpiresUtc() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, ((AuthToken)arg).getAccessTokenExpiresUtc());
        }
        if (((AuthToken)arg).getRefreshTokenIssuedUtc() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, ((AuthToken)arg).getRefreshTokenIssuedUtc());
        }
        if (((AuthToken)arg).getRefreshTokenExpiresUtc() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, ((AuthToken)arg).getRefreshTokenExpiresUtc());
        }
    }
}
