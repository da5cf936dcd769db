/*
 * Implements AuthDao on a Room database. Three write methods each wrap one insertion adapter call
 * in its own transaction. Two lookups each build an RxJava Single that queries one table by a
 * string key and maps the first row into an entity, column by column. The constructor creates the
 * database handle and the three adapters together from the same CardiffDatabase, and every call
 * shares them. Reads do no work until the Single is subscribed, and they signal a missing row with
 * EmptyResultSetException rather than a null value.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

/**
 * Holds no mutable state of its own: all four fields are final and are assigned only in the
 * constructor at the bottom of the class.
 */
public final class AuthDaoImpl implements AuthDao {
    /**
     * The database used for every transaction and query here. It is the same instance the three
     * adapters were built with, so writes made through the adapters and reads made here see the
     * same database.
     */
    public final RoomDatabase __db;
    /**
     * One adapter per entity type. Each does the actual insert SQL for its entity, while the
     * methods below only decide the transaction around the call.
     */
    public final InspectAuthTokenInsertAdapter __insertionAdapterOfInspectAuthToken;
    public final AuthTokenInsertAdapter __insertionAdapterOfAuthToken;
    public final UserDetailsInserter __insertionAdapterOfUserDetails;
    /**
     * Writes one AuthToken on the calling thread inside a transaction. If the adapter throws,
     * setTransactionSuccessful is never reached, so endTransaction in the finally block rolls the
     * write back before the exception propagates to the caller.
     */
    @Override
    public void insertAuthToken(AuthToken authToken) {
        // Room's guard against running this blocking write from inside a suspending transaction;
        // in that case it throws IllegalStateException before any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        // Room's beginTransaction also checks that it is not on the main thread unless main-thread
        // queries were allowed when the database was built, so callers normally invoke this from a
        // background thread.
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfAuthToken.insert(authToken);
            // Marks the transaction for commit. It must come after the insert and before
            // endTransaction, because only a transaction marked successful is committed when it
            // ends.
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether the insert succeeded or threw, so the transaction begun above is always
            // closed on this thread.
            __db.endTransaction();
        }
    }

    /**
     * Looks up the UserDetails row whose id equals the argument. The argument is bound now, but
     * nothing touches the database until the returned Single is subscribed. The Single then emits
     * the mapped row, or fails with EmptyResultSetException when no row matches.
     */
    @Override
    public Single<UserDetails> loadUserDetails(String str) {
        // The parenthesised placeholder is an ordinary bound parameter. The value is never spliced
        // into the SQL text, so the SQL quoted in the error message below still shows the question
        // mark.
        final String _sql = "SELECT * FROM UserDetails WHERE id = (?)";
        // Takes a statement sized for one argument from Room's shared pool. It is handed back only
        // by finalize below, not after each query, so the same bound statement serves every
        // subscription of the Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite argument positions start at 1, so the single placeholder is index 1.
        _statement.bindString(_argIndex, str);

        // The callable runs only when the Single is subscribed, and again for each new subscriber,
        // so every subscriber sees the table as it is at that moment.
        return RxRoom.createSingle(new Callable<UserDetails>() {
            // Returns the pooled statement when this callable is garbage collected, which can only
            // happen once nothing still holds the Single that wraps it.
            @Override
            public void finalize() {
                _statement.release();
            }

            // Runs on whatever thread the subscriber's scheduler provides. An RxJava Single cannot
            // emit null, which is why an empty result is turned into an exception below instead of
            // being returned.
            @Override
            public UserDetails call() throws Exception {
                UserDetails _result = null;
                // Runs the bound query without copying the cursor and without a cancellation
                // signal. The cursor is closed in the finally block, whichever path the code
                // takes.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the row is read.
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a
                    // column, which fails the Single before any entity is built.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastModifiedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUtc");
                    final int _cursorIndexOfRegisteredOnUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredOnUtc");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfHasPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
                    final int _cursorIndexOfEmailConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConfirmed");
                    final int _cursorIndexOfOptInAffiliatesComms = CursorUtil.getColumnIndexOrThrow(_cursor, "optInAffiliatesComms");
                    final int _cursorIndexOfOptInClubComms = CursorUtil.getColumnIndexOrThrow(_cursor, "optInClubComms");
                    final int _cursorIndexOfVatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vatId");
                    final int _cursorIndexOfDni = CursorUtil.getColumnIndexOrThrow(_cursor, "dni");
                    final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
                    final int _cursorIndexOfOrganisation = CursorUtil.getColumnIndexOrThrow(_cursor, "organisation");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfLandLine = CursorUtil.getColumnIndexOrThrow(_cursor, "landLine");
                    final int _cursorIndexOfAddressPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPostcode");
                    final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
                    final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
                    final int _cursorIndexOfAddressTown = CursorUtil.getColumnIndexOrThrow(_cursor, "addressTown");
                    final int _cursorIndexOfAddressLineThree = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLineThree");
                    final int _cursorIndexOfAddressLineTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLineTwo");
                    final int _cursorIndexOfAddressLineOne = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLineOne");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfAgeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "ageRange");
                    final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfFormalName = CursorUtil.getColumnIndexOrThrow(_cursor, "formalName");
                    final int _cursorIndexOfInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "initials");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfMiddleNames = CursorUtil.getColumnIndexOrThrow(_cursor, "middleNames");
                    final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    // All 33 lookups must succeed for the read to work, because every one of them
                    // is copied into the entity below.
                    final int _cursorIndexOfClubShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubShortName");
                    // Only the first row is read. With no row, _result stays null; any further
                    // rows with the same id are ignored.
                    if(_cursor.moveToFirst()) {
                        // Created with the no-argument constructor and filled through one setter
                        // per column, in the same order as the lookups above.
                        _result = new UserDetails();
                        final String _tmpId;
                        // Each text column passes through an isNull check so that a SQL NULL is
                        // set as a Java null. The same pattern repeats for every string field
                        // below.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        // Timestamps such as lastModifiedUtc and registeredOnUtc are copied as the
                        // stored strings. No conversion to a date type or format check happens in
                        // this mapping.
                        final String _tmpLastModifiedUtc;
                        if (_cursor.isNull(_cursorIndexOfLastModifiedUtc)) {
                            _tmpLastModifiedUtc = null;
                        } else {
                            _tmpLastModifiedUtc = _cursor.getString(_cursorIndexOfLastModifiedUtc);
                        }
                        _result.setLastModifiedUtc(_tmpLastModifiedUtc);
                        final String _tmpRegisteredOnUtc;
                        if (_cursor.isNull(_cursorIndexOfRegisteredOnUtc)) {
                            _tmpRegisteredOnUtc = null;
                        } else {
                            _tmpRegisteredOnUtc = _cursor.getString(_cursorIndexOfRegisteredOnUtc);
                        }
                        _result.setRegisteredOnUtc(_tmpRegisteredOnUtc);
                        // Boolean columns are stored as integers and read in two steps. First the
                        // value goes into a nullable Integer, then it is mapped so NULL stays
                        // null, 0 becomes false and any other value becomes true. The four flag
                        // columns that follow use the same mapping.
                        final Boolean _tmpEnabled;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfEnabled)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                        }
                        if(_tmp == null) {
                            _tmpEnabled = null;
                        } else {
                            // Worked values: a stored 1 gives true, a stored 2 or -1 also gives
                            // true, 0 gives false, and NULL already went to the null branch above.
                            _tmpEnabled = _tmp == 0 ? false : true;
                        }
                        _result.setEnabled(_tmpEnabled);
                        // Each flag has its own Integer temporary, so the value read for one
                        // column is never carried into the next.
                        final Boolean _tmpHasPassword;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfHasPassword)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPassword);
                        }
                        if(_tmp_1 == null) {
                            _tmpHasPassword = null;
                        } else {
                            _tmpHasPassword = _tmp_1 == 0 ? false : true;
                        }
                        _result.setHasPassword(_tmpHasPassword);
                        final Boolean _tmpEmailConfirmed;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEmailConfirmed)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfEmailConfirmed);
                        }
                        if(_tmp_2 == null) {
                            _tmpEmailConfirmed = null;
                        } else {
                            _tmpEmailConfirmed = _tmp_2 == 0 ? false : true;
                        }
                        _result.setEmailConfirmed(_tmpEmailConfirmed);
                        final Boolean _tmpOptInAffiliatesComms;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfOptInAffiliatesComms)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfOptInAffiliatesComms);
                        }
                        if(_tmp_3 == null) {
                            _tmpOptInAffiliatesComms = null;
                        } else {
                            _tmpOptInAffiliatesComms = _tmp_3 == 0 ? false : true;
                        }
                        // Both opt-in flags keep three states, not two: true, false, or null when
                        // the column is NULL, and setters receive the Boolean object unchanged.
                        _result.setOptInAffiliatesComms(_tmpOptInAffiliatesComms);
                        final Boolean _tmpOptInClubComms;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfOptInClubComms)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfOptInClubComms);
                        }
                        if(_tmp_4 == null) {
                            _tmpOptInClubComms = null;
                        } else {
                            _tmpOptInClubComms = _tmp_4 == 0 ? false : true;
                        }
                        _result.setOptInClubComms(_tmpOptInClubComms);
                        // From here to the end of the row every column is text, read with the same
                        // null check and copied as stored, without parsing or trimming.
                        final String _tmpVatId;
                        if (_cursor.isNull(_cursorIndexOfVatId)) {
                            _tmpVatId = null;
                        } else {
                            _tmpVatId = _cursor.getString(_cursorIndexOfVatId);
                        }
                        _result.setVatId(_tmpVatId);
                        final String _tmpDni;
                        if (_cursor.isNull(_cursorIndexOfDni)) {
                            _tmpDni = null;
                        } else {
                            _tmpDni = _cursor.getString(_cursorIndexOfDni);
                        }
                        _result.setDni(_tmpDni);
                        final String _tmpLanguageCode;
                        if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
                            _tmpLanguageCode = null;
                        } else {
                            _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
                        }
                        _result.setLanguageCode(_tmpLanguageCode);
                        final String _tmpOrganisation;
                        if (_cursor.isNull(_cursorIndexOfOrganisation)) {
                            _tmpOrganisation = null;
                        } else {
                            _tmpOrganisation = _cursor.getString(_cursorIndexOfOrganisation);
                        }
                        _result.setOrganisation(_tmpOrganisation);
                        final String _tmpMobile;
                        if (_cursor.isNull(_cursorIndexOfMobile)) {
                            _tmpMobile = null;
                        } else {
                            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        }
                        _result.setMobile(_tmpMobile);
                        final String _tmpLandLine;
                        if (_cursor.isNull(_cursorIndexOfLandLine)) {
                            _tmpLandLine = null;
                        } else {
                            _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
                        }
                        _result.setLandLine(_tmpLandLine);
                        // The address fields are copied one by one into separate setters; nothing
                        // here joins or validates them.
                        final String _tmpAddressPostcode;
                        if (_cursor.isNull(_cursorIndexOfAddressPostcode)) {
                            _tmpAddressPostcode = null;
                        } else {
                            _tmpAddressPostcode = _cursor.getString(_cursorIndexOfAddressPostcode);
                        }
                        _result.setAddressPostcode(_tmpAddressPostcode);
                        final String _tmpAddressCountry;
                        if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                            _tmpAddressCountry = null;
                        } else {
                            _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                        }
                        _result.setAddressCountry(_tmpAddressCountry);
                        final String _tmpAddressCity;
                        if (_cursor.isNull(_cursorIndexOfAddressCity)) {
                            _tmpAddressCity = null;
                        } else {
                            _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
                        }
                        _result.setAddressCity(_tmpAddressCity);
                        final String _tmpAddressTown;
                        if (_cursor.isNull(_cursorIndexOfAddressTown)) {
                            _tmpAddressTown = null;
                        } else {
                            _tmpAddressTown = _cursor.getString(_cursorIndexOfAddressTown);
                        }
                        _result.setAddressTown(_tmpAddressTown);
                        final String _tmpAddressLineThree;
                        if (_cursor.isNull(_cursorIndexOfAddressLineThree)) {
                            _tmpAddressLineThree = null;
                        } else {
                            _tmpAddressLineThree = _cursor.getString(_cursorIndexOfAddressLineThree);
                        }
                        _result.setAddressLineThree(_tmpAddressLineThree);
                        final String _tmpAddressLineTwo;
                        if (_cursor.isNull(_cursorIndexOfAddressLineTwo)) {
                            _tmpAddressLineTwo = null;
                        } else {
                            _tmpAddressLineTwo = _cursor.getString(_cursorIndexOfAddressLineTwo);
                        }
                        _result.setAddressLineTwo(_tmpAddressLineTwo);
                        final String _tmpAddressLineOne;
                        if (_cursor.isNull(_cursorIndexOfAddressLineOne)) {
                            _tmpAddressLineOne = null;
                        } else {
                            _tmpAddressLineOne = _cursor.getString(_cursorIndexOfAddressLineOne);
                        }
                        _result.setAddressLineOne(_tmpAddressLineOne);
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _result.setGender(_tmpGender);
                        final String _tmpAgeRange;
                        if (_cursor.isNull(_cursorIndexOfAgeRange)) {
                            _tmpAgeRange = null;
                        } else {
                            _tmpAgeRange = _cursor.getString(_cursorIndexOfAgeRange);
                        }
                        _result.setAgeRange(_tmpAgeRange);
                        // Date of birth is kept as the stored text; no date parsing happens here,
                        // so the value keeps whatever format was written.
                        final String _tmpDateOfBirth;
                        if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
                            _tmpDateOfBirth = null;
                        } else {
                            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
                        }
                        _result.setDateOfBirth(_tmpDateOfBirth);
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        _result.setEmail(_tmpEmail);
                        final String _tmpFormalName;
                        if (_cursor.isNull(_cursorIndexOfFormalName)) {
                            _tmpFormalName = null;
                        } else {
                            _tmpFormalName = _cursor.getString(_cursorIndexOfFormalName);
                        }
                        _result.setFormalName(_tmpFormalName);
                        final String _tmpInitials;
                        if (_cursor.isNull(_cursorIndexOfInitials)) {
                            _tmpInitials = null;
                        } else {
                            _tmpInitials = _cursor.getString(_cursorIndexOfInitials);
                        }
                        _result.setInitials(_tmpInitials);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _result.setTitle(_tmpTitle);
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        _result.setSurname(_tmpSurname);
                        final String _tmpMiddleNames;
                        if (_cursor.isNull(_cursorIndexOfMiddleNames)) {
                            _tmpMiddleNames = null;
                        } else {
                            _tmpMiddleNames = _cursor.getString(_cursorIndexOfMiddleNames);
                        }
                        _result.setMiddleNames(_tmpMiddleNames);
                        final String _tmpForename;
                        if (_cursor.isNull(_cursorIndexOfForename)) {
                            _tmpForename = null;
                        } else {
                            _tmpForename = _cursor.getString(_cursorIndexOfForename);
                        }
                        _result.setForename(_tmpForename);
                        final String _tmpUsername;
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        }
                        _result.setUsername(_tmpUsername);
                        final String _tmpClubShortName;
                        if (_cursor.isNull(_cursorIndexOfClubShortName)) {
                            _tmpClubShortName = null;
                        } else {
                            _tmpClubShortName = _cursor.getString(_cursorIndexOfClubShortName);
                        }
                        // Last setter: at this point every column looked up above has been copied
                        // into the entity.
                        _result.setClubShortName(_tmpClubShortName);
                    } else {
                        // No matching row; _result is left null so the check below turns the empty
                        // result into an error.
                        _result = null;
                    }
                    // An empty result becomes EmptyResultSetException, which reaches subscribers
                    // through onError. The message carries the SQL template, not the bound id, for
                    // example "Query returned empty result set: SELECT * FROM UserDetails WHERE id
                    // = (?)".
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closes the cursor after a successful read, an empty result or a thrown
                    // exception alike. The pooled statement is not released here; finalize does
                    // that.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same transaction pattern as insertAuthToken, but through the UserDetails adapter. A failed
     * insert leaves the table unchanged because the transaction ends without being marked
     * successful.
     */
    @Override
    public void insertUserDetails(UserDetails userDetails) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfUserDetails.insert(userDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes an InspectAuthToken through its own adapter in a separate transaction. The three
     * insert methods never share a transaction, so storing a token and user details together takes
     * independent commits.
     */
    @Override
    public void insertInspectAuthToken(InspectAuthToken inspectAuthToken) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfInspectAuthToken.insert(inspectAuthToken);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Looks up the AuthToken stored for a username. It behaves like loadUserDetails: the query is
     * lazy, the statement comes from the pool, only the first matching row is returned, and an
     * empty result is an error.
     */
    @Override
    public Single<AuthToken> getAuthToken(String str) {
        // The username is bound as a parameter and compared with =, not LIKE, so any characters in
        // it are matched literally.
        final String _sql = "SELECT * FROM AuthToken WHERE username = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, str);

        // Each subscription runs the query again, so a token inserted after this Single was
        // created is still found by a later subscriber.
        return RxRoom.createSingle(new Callable<AuthToken>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public AuthToken call() throws Exception {
                AuthToken _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Ten columns are resolved by name; a missing one throws
                    // IllegalArgumentException before the row is read.
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                    final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
                    final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
                    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                    final int _cursorIndexOfAudience = CursorUtil.getColumnIndexOrThrow(_cursor, "audience");
                    final int _cursorIndexOfAccessTokenIssuedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "accessTokenIssuedUtc");
                    final int _cursorIndexOfAccessTokenExpiresUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "accessTokenExpiresUtc");
                    final int _cursorIndexOfRefreshTokenIssuedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTokenIssuedUtc");
                    final int _cursorIndexOfRefreshTokenExpiresUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTokenExpiresUtc");
                    // As with UserDetails, only the first row counts; with none, the result stays
                    // null.
                    if(_cursor.moveToFirst()) {
                        _result = new AuthToken();
                        final String _tmpUsername;
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        }
                        _result.setUsername(_tmpUsername);
                        final String _tmpAccessToken;
                        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                            _tmpAccessToken = null;
                        } else {
                            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                        }
                        _result.setAccessToken(_tmpAccessToken);
                        final String _tmpTokenType;
                        if (_cursor.isNull(_cursorIndexOfTokenType)) {
                            _tmpTokenType = null;
                        } else {
                            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                        }
                        _result.setTokenType(_tmpTokenType);
                        // expiresIn is the only numeric field of the token. A NULL column stays
                        // null instead of going through getInt, so a missing value stays distinct
                        // from a stored 0.
                        final Integer _tmpExpiresIn;
                        if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
                            _tmpExpiresIn = null;
                        } else {
                            _tmpExpiresIn = _cursor.getInt(_cursorIndexOfExpiresIn);
                        }
                        _result.setExpiresIn(_tmpExpiresIn);
                        final String _tmpRefreshToken;
                        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                            _tmpRefreshToken = null;
                        } else {
                            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                        }
                        _result.setRefreshToken(_tmpRefreshToken);
                        final String _tmpAudience;
                        if (_cursor.isNull(_cursorIndexOfAudience)) {
                            _tmpAudience = null;
                        } else {
                            _tmpAudience = _cursor.getString(_cursorIndexOfAudience);
                        }
                        _result.setAudience(_tmpAudience);
                        // The issue and expiry times of both tokens are copied as stored text.
                        // Nothing in this read compares them with the current time, so a token is
                        // returned whether or not those times have passed.
                        final String _tmpAccessTokenIssuedUtc;
                        if (_cursor.isNull(_cursorIndexOfAccessTokenIssuedUtc)) {
                            _tmpAccessTokenIssuedUtc = null;
                        } else {
                            _tmpAccessTokenIssuedUtc = _cursor.getString(_cursorIndexOfAccessTokenIssuedUtc);
                        }
                        _result.setAccessTokenIssuedUtc(_tmpAccessTokenIssuedUtc);
                        final String _tmpAccessTokenExpiresUtc;
                        if (_cursor.isNull(_cursorIndexOfAccessTokenExpiresUtc)) {
                            _tmpAccessTokenExpiresUtc = null;
                        } else {
                            _tmpAccessTokenExpiresUtc = _cursor.getString(_cursorIndexOfAccessTokenExpiresUtc);
                        }
                        _result.setAccessTokenExpiresUtc(_tmpAccessTokenExpiresUtc);
                        final String _tmpRefreshTokenIssuedUtc;
                        if (_cursor.isNull(_cursorIndexOfRefreshTokenIssuedUtc)) {
                            _tmpRefreshTokenIssuedUtc = null;
                        } else {
                            _tmpRefreshTokenIssuedUtc = _cursor.getString(_cursorIndexOfRefreshTokenIssuedUtc);
                        }
                        _result.setRefreshTokenIssuedUtc(_tmpRefreshTokenIssuedUtc);
                        final String _tmpRefreshTokenExpiresUtc;
                        if (_cursor.isNull(_cursorIndexOfRefreshTokenExpiresUtc)) {
                            _tmpRefreshTokenExpiresUtc = null;
                        } else {
                            _tmpRefreshTokenExpiresUtc = _cursor.getString(_cursorIndexOfRefreshTokenExpiresUtc);
                        }
                        _result.setRefreshTokenExpiresUtc(_tmpRefreshTokenExpiresUtc);
                    } else {
                        _result = null;
                    }
                    // Same empty-result rule: a username with no stored token makes the Single
                    // fail with EmptyResultSetException, and its message ends with "WHERE username
                    // = (?)".
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed on every path, including when a column lookup threw above.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Builds the three adapters from the database passed in and keeps that same database as __db,
     * so every write and read of this DAO goes to one database instance.
     */
    public AuthDaoImpl(CardiffDatabase database) {
        super();
        // A CardiffDatabase is stored in a RoomDatabase field, so the methods above use it only
        // through RoomDatabase.
        this.__db = database;
        this.__insertionAdapterOfAuthToken = new AuthTokenInsertAdapter(database);
        this.__insertionAdapterOfInspectAuthToken = new InspectAuthTokenInsertAdapter(database);
        this.__insertionAdapterOfUserDetails = new UserDetailsInserter(database);
    }
}
