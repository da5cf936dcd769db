/*
 * Turns the one row of the MetaconfigurationFeed table into an entity object, using a Room query
 * prepared elsewhere. call() opens a cursor on the DAO's roomDatabase and resolves every column
 * index up front. It then maps the first row field by field, handing serialized columns to
 * converter objects held by the DAO, and closes the cursor before returning. The query is released
 * only in finalize, so call() can run it more than once.
 */
package app.database3;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.Brivolix;

public final class MetaconfigurationFeedCallable implements Callable<MetaconfigurationFeed> {
    /**
     * Source of the database handle and of the converters; the callable only borrows it.
     */
    public final MetaconfigurationDaoImpl database;
  
  /**
   * Stays bound across calls and goes back to Room's pool only when this object is finalized.
   */
  public final RoomSQLiteQuery query;
  
  public MetaconfigurationFeedCallable(MetaconfigurationDaoImpl dao, RoomSQLiteQuery query) {
    this.database = dao;
    this.query = query;
  }
  
  /**
   * Runs at garbage collection; after it the query must not be executed again.
   */
  public void finalize() {
    this.query.release();
  }
  
  public MetaconfigurationFeed call() throws Exception {
    MetaconfigurationFeed result = null;
    MetaconfigurationDaoImpl dao = this.database;
    // false skips copying the cursor into memory and null passes no cancellation signal; the
    // cursor is closed in finally.
    Cursor cursor = DBUtil.query(dao.roomDatabase, this.query, false, null);
    try {
      // Each lookup throws IllegalArgumentException when the column is absent. A table missing,
      // say, crest_version therefore fails before any row is read, and the finally still closes
      // the cursor.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int seasonStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonStart");
      int seasonAdvanceDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonAdvanceDays");
      int primaryTeamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTeam");
      int ourTeamsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ourTeams");
      int tournamentCalendarsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentCalendars");
      int sponsorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sponsors");
      int crestVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crest_version");
      int appConfigurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appConfiguration");
      int defaultIdentityProviderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_identity_provider");
      int identityProvidersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identity_providers");
      int roleBasedEntitlementsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brivolix_roleBasedEntitlements");
      // Only the first row is mapped: an empty table leaves result null, and any later rows are
      // ignored.
      if (cursor.moveToFirst()) {
        String str;
        Integer integer;
        Brivolix brivolix;
        // The nested Brivolix object is created only when its one column is non-null; otherwise
        // the feed gets a null Brivolix.
        if (!cursor.isNull(roleBasedEntitlementsIndex)) {
          brivolix = new Brivolix();
          if (cursor.isNull(roleBasedEntitlementsIndex)) {
            str = null;
          } else {
            str = cursor.getString(roleBasedEntitlementsIndex);
          } 
          brivolix.setRoleBasedEntitlements(dao.roleBasedEntitlementsConverter.fromJson5(str));
        } else {
          brivolix = null;
        } 
        MetaconfigurationFeed metaconfigurationFeed = new MetaconfigurationFeed();
        // Plain text columns are copied as stored, with SQL NULL kept as Java null rather than
        // turned into an empty string.
        if (cursor.isNull(idIndex)) {
          str = null;
        } else {
          str = cursor.getString(idIndex);
        } 
        metaconfigurationFeed.setId(str);
        if (cursor.isNull(seasonStartIndex)) {
          str = null;
        } else {
          str = cursor.getString(seasonStartIndex);
        } 
        metaconfigurationFeed.setSeasonStart(str);
        if (cursor.isNull(seasonAdvanceDaysIndex)) {
          str = null;
        } else {
          str = cursor.getString(seasonAdvanceDaysIndex);
        } 
        metaconfigurationFeed.setSeasonAdvanceDays(str);
        // Boxed so a NULL column stays null instead of being read with getInt.
        if (cursor.isNull(primaryTeamIndex)) {
          integer = null;
        } else {
          integer = Integer.valueOf(cursor.getInt(primaryTeamIndex));
        } 
        metaconfigurationFeed.setPrimaryTeam(integer);
        if (cursor.isNull(ourTeamsIndex)) {
          str = null;
        } else {
          str = cursor.getString(ourTeamsIndex);
        } 
        // Serialized columns such as this one pass their raw text, possibly null, to a converter
        // field of the DAO.
        metaconfigurationFeed.setOurTeams(dao.ourTeamsConverter.deserialize(str));
        if (cursor.isNull(tournamentCalendarsIndex)) {
          str = null;
        } else {
          str = cursor.getString(tournamentCalendarsIndex);
        } 
        metaconfigurationFeed.setTournamentCalendars(dao.tournamentCalendarsConverter.deserialize(str));
        if (cursor.isNull(sponsorsIndex)) {
          str = null;
        } else {
          str = cursor.getString(sponsorsIndex);
        } 
        metaconfigurationFeed.setSponsors(dao.sponsorsConverter.fromJson10(str));
        if (cursor.isNull(crestVersionIndex)) {
          str = null;
        } else {
          str = cursor.getString(crestVersionIndex);
        } 
        metaconfigurationFeed.setCrest_version(str);
        if (cursor.isNull(appConfigurationIndex)) {
          str = null;
        } else {
          str = cursor.getString(appConfigurationIndex);
        } 
        metaconfigurationFeed.setAppConfiguration(dao.appConfigurationConverter.deserialize(str));
        if (cursor.isNull(defaultIdentityProviderIndex)) {
          str = null;
        } else {
          str = cursor.getString(defaultIdentityProviderIndex);
        } 
        metaconfigurationFeed.setDefault_identity_provider(str);
        // Resetting and then reading gives the same null mapping as the if/else blocks above.
        str = null;
        if (!cursor.isNull(identityProvidersIndex))
          str = cursor.getString(identityProvidersIndex); 
        metaconfigurationFeed.setIdentity_providers(dao.identityProvidersConverter.fromJson14(str));
        metaconfigurationFeed.setBrivolix(brivolix);
        result = metaconfigurationFeed;
      } 
      // Returned from within try, so the cursor is still closed on this normal path.
      return result;
    } finally {
      cursor.close();
    } 
  }
}
