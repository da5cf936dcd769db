/*
 * Runs one prepared Room query and turns the first row of its result into a LeagueFeed object
 * graph, or returns null when the result has no rows. call() first looks up all 99 expected column
 * indexes by name. It then builds the feed's own fields, its Competition and its
 * TournamentCalendar. The calendar in turn holds a competition reference with a Path, a light and
 * a dark tournament icon that each carry a FocalPoint, an Icon set and a second Competition. Each
 * nested object is created only when at least one of its columns is non-null. List columns are
 * decoded by static fromJson methods, the cursor is closed on every exit, and the query is
 * released only when the instance is finalized.
 */
package app.database3;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.SizeListConverter;
import app.converters.StageListConverter;
import app.converters.StringListConverter;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcCompetitionReference;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentIcon;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentIconDark;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FocalPoint;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Icon;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;

/**
 * Each call() runs the same query object again and opens a fresh cursor. An instance can therefore
 * be submitted more than once, and each result reflects the table at the moment of that call, not
 * at construction time.
 */
public final class LeagueFeedQuery implements Callable<LeagueFeed> {

    /**
     * Prepared statement with its arguments already bound. This instance owns it: it is executed
     * on every call() and handed back only in finalize(), so it must not be released elsewhere
     * while call() may still run.
     */
    public final RoomSQLiteQuery query;
    /**
     * Generated DAO that supplies both the database to query and the converter instances. It is
     * reached only through FensatroDaoImpl's static accessors, never by calling instance methods
     * on it here.
     */
    public final FensatroDaoImpl dao;

    /**
     * Takes ownership of the given query. After construction, finalize() is responsible for
     * releasing it and call() for executing it, so the caller should not release or rebind it.
     */
    public LeagueFeedQuery(FensatroDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Releasing in the finalizer ties the query's lifetime to this object's, so call() can run any
     * number of times until the instance is garbage collected. Nothing else in the class releases
     * the query.
     */
    @Override
    public final void finalize() {
        // RoomSQLiteQuery.release() returns the statement to Room's shared pool, where a later
        // acquire may rebind its arguments for another query, so this object must not be used
        // again once finalized.
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final LeagueFeed call() throws Exception {
        // The database comes from the DAO through a static accessor. maybeCopy is false, so rows
        // are read through the database cursor directly rather than copied into memory first. No
        // cancellation signal is passed, so the read cannot be cancelled from outside.
        Cursor cursorC = DBUtil.query(FensatroDaoImpl.getDatabase(this.dao), this.query, false, null);
        // Every step that can throw after the cursor opens sits inside this try, so the finally
        // block always closes the cursor. That includes a missing column, a failed converter or a
        // null converter instance.
        try {
            // All column indexes are resolved by name before any row is read. A result that lacks
            // even one of the 99 expected names therefore throws IllegalArgumentException, even
            // when it has no rows at all. Indexes 1 to 3 hold the feed's own id, stage and
            // lastUpdated.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorC, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorC, "stage");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorC, "lastUpdated");
            // Indexes 4 to 10 are the feed-level competition. The same seven names appear again
            // under the tournamentCalendar_competition_ prefix as indexes 93 to 99, which belong
            // to a separate Competition inside the calendar.
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_opId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_name");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_competitionCode");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_competitionFormat");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_externalId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorC, "competition_country");
            // Indexes 11 to 99 all belong to the tournament calendar, and the range includes every
            // nested group. The calendar's null test further down depends on this whole span.
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_includesVenues");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_ocId");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_startDate");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_endDate");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_active");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_lastUpdated");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_includesStandings");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_weight");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_tid");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_externalId");
            // Indexes 23 to 36 make up the calendar's competition reference. The last of them, 36,
            // is the alias of its nested Path.
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_changed");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCode");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCountry");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionFormat");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_fieldCcExternalId");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_fieldCcLegacyId");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_field_coverage");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_name");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_status");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_tid");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_uuid");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_vid");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_weight");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcCompetitionReference_path_alias");
            // Indexes 37 to 55 form the light tournament icon, with its focal point at 54 and 55.
            // Indexes 56 to 74 form the dark icon, with its focal point at 73 and 74.
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_alt");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_changed");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_created");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_fid");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_filemime");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_filename");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_filesize");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_height");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_sizes");
            int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_status");
            int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_title");
            int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_uri");
            int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_uriCc1280x720");
            int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_uriCc640x360");
            int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_uriCc960x540");
            int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_uuid");
            int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_width");
            int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_focalPoint_x");
            int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIcon_focalPoint_y");
            int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_alt");
            int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_changed");
            int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_created");
            int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_fid");
            int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_filemime");
            int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_filename");
            int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_filesize");
            int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_height");
            int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_sizes");
            int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_status");
            int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_title");
            int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_uri");
            int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_uriCc1280x720");
            int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_uriCc640x360");
            int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_uriCc960x540");
            int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_uuid");
            int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_width");
            int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_focalPoint_x");
            int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_fieldCcTournamentIconDark_focalPoint_y");
            // Indexes 75 to 92 are the eighteen URI strings of the calendar's Icon. They cover
            // three densities, each in plain, dark, shield, shield dark, wide and wide dark.
            int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri1x");
            int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri2x");
            int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri3x");
            int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri1x_dark");
            int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri2x_dark");
            int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri3x_dark");
            int columnIndexOrThrow81 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri1xShield");
            int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri1xShieldDark");
            int columnIndexOrThrow83 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri2xShield");
            int columnIndexOrThrow84 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri2xShieldDark");
            int columnIndexOrThrow85 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri3xShield");
            int columnIndexOrThrow86 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri3xShieldDark");
            int columnIndexOrThrow87 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri1xWide");
            int columnIndexOrThrow88 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri1xWideDark");
            int columnIndexOrThrow89 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri2xWide");
            int columnIndexOrThrow90 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri2xWideDark");
            int columnIndexOrThrow91 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri3xWide");
            int columnIndexOrThrow92 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_icon_uri3xWideDark");
            int columnIndexOrThrow93 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_id");
            int columnIndexOrThrow94 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_opId");
            int columnIndexOrThrow95 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_name");
            int columnIndexOrThrow96 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_competitionCode");
            int columnIndexOrThrow97 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_competitionFormat");
            int columnIndexOrThrow98 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_externalId");
            int columnIndexOrThrow99 = CursorUtil.getColumnIndexOrThrow(cursorC, "tournamentCalendar_competition_country");
            // Stays null when the cursor is empty, and that null return is how callers learn that
            // no feed matched.
            LeagueFeed leagueFeed = null;
            // Only the first row is mapped, and any further rows are ignored. moveToFirst returns
            // false for an empty result, which skips straight to returning null.
            if (cursorC.moveToFirst()) {
                // An embedded object is stored as its prefixed columns, so an object that was null
                // is read back as a group of all-null columns.
                Competition competition;
                // The feed's competition is built only if at least one of columns 4 to 10 is
                // non-null. If all seven are null, the field stays null instead of holding an
                // empty Competition.
                if (cursorC.isNull(columnIndexOrThrow4) && cursorC.isNull(columnIndexOrThrow5) && cursorC.isNull(columnIndexOrThrow6) && cursorC.isNull(columnIndexOrThrow7) && cursorC.isNull(columnIndexOrThrow8) && cursorC.isNull(columnIndexOrThrow9) && cursorC.isNull(columnIndexOrThrow10)) {
                    competition = null;
                } else {
                    Competition competition2 = new Competition();
                    // string6 starts as null and is replaced only when the country column has a
                    // value. This gives the same result as the inline isNull ternaries used for
                    // the other fields.
                    String string6 = null;
                    // Each column is tested with isNull before it is read. A SQL NULL therefore
                    // becomes a Java null instead of whatever getString or getInt would produce
                    // for a null column.
                    competition2.setId(cursorC.isNull(columnIndexOrThrow4) ? null : cursorC.getString(columnIndexOrThrow4));
                    competition2.setOpId(cursorC.isNull(columnIndexOrThrow5) ? null : cursorC.getString(columnIndexOrThrow5));
                    competition2.setName(cursorC.isNull(columnIndexOrThrow6) ? null : cursorC.getString(columnIndexOrThrow6));
                    competition2.setCompetitionCode(cursorC.isNull(columnIndexOrThrow7) ? null : cursorC.getString(columnIndexOrThrow7));
                    competition2.setCompetitionFormat(cursorC.isNull(columnIndexOrThrow8) ? null : cursorC.getString(columnIndexOrThrow8));
                    competition2.setExternalId(cursorC.isNull(columnIndexOrThrow9) ? null : cursorC.getString(columnIndexOrThrow9));
                    if (!cursorC.isNull(columnIndexOrThrow10)) {
                        string6 = cursorC.getString(columnIndexOrThrow10);
                    }
                    competition2.setCountry(string6);
                    competition = competition2;
                }
                // The calendar is assembled bottom-up: its five nested values are built first and
                // then attached to a new TournamentCalendar.
                TournamentCalendar tournamentCalendar;
                // The calendar is null only when all 89 columns from 11 to 99 are null, nested
                // groups included. For example, a row with only tournamentCalendar_icon_uri1x set
                // still yields a calendar whose own fields are all null and whose icon holds just
                // uri1x.
                if (cursorC.isNull(columnIndexOrThrow11) && cursorC.isNull(columnIndexOrThrow12) && cursorC.isNull(columnIndexOrThrow13) && cursorC.isNull(columnIndexOrThrow14) && cursorC.isNull(columnIndexOrThrow15) && cursorC.isNull(columnIndexOrThrow16) && cursorC.isNull(columnIndexOrThrow17) && cursorC.isNull(columnIndexOrThrow18) && cursorC.isNull(columnIndexOrThrow19) && cursorC.isNull(columnIndexOrThrow20) && cursorC.isNull(columnIndexOrThrow21) && cursorC.isNull(columnIndexOrThrow22) && cursorC.isNull(columnIndexOrThrow23) && cursorC.isNull(columnIndexOrThrow24) && cursorC.isNull(columnIndexOrThrow25) && cursorC.isNull(columnIndexOrThrow26) && cursorC.isNull(columnIndexOrThrow27) && cursorC.isNull(columnIndexOrThrow28) && cursorC.isNull(columnIndexOrThrow29) && cursorC.isNull(columnIndexOrThrow30) && cursorC.isNull(columnIndexOrThrow31) && cursorC.isNull(columnIndexOrThrow32) && cursorC.isNull(columnIndexOrThrow33) && cursorC.isNull(columnIndexOrThrow34) && cursorC.isNull(columnIndexOrThrow35) && cursorC.isNull(columnIndexOrThrow36) && cursorC.isNull(columnIndexOrThrow37) && cursorC.isNull(columnIndexOrThrow38) && cursorC.isNull(columnIndexOrThrow39) && cursorC.isNull(columnIndexOrThrow40) && cursorC.isNull(columnIndexOrThrow41) && cursorC.isNull(columnIndexOrThrow42) && cursorC.isNull(columnIndexOrThrow43) && cursorC.isNull(columnIndexOrThrow44) && cursorC.isNull(columnIndexOrThrow45) && cursorC.isNull(columnIndexOrThrow46) && cursorC.isNull(columnIndexOrThrow47) && cursorC.isNull(columnIndexOrThrow48) && cursorC.isNull(columnIndexOrThrow49) && cursorC.isNull(columnIndexOrThrow50) && cursorC.isNull(columnIndexOrThrow51) && cursorC.isNull(columnIndexOrThrow52) && cursorC.isNull(columnIndexOrThrow53) && cursorC.isNull(columnIndexOrThrow54) && cursorC.isNull(columnIndexOrThrow55) && cursorC.isNull(columnIndexOrThrow56) && cursorC.isNull(columnIndexOrThrow57) && cursorC.isNull(columnIndexOrThrow58) && cursorC.isNull(columnIndexOrThrow59) && cursorC.isNull(columnIndexOrThrow60) && cursorC.isNull(columnIndexOrThrow61) && cursorC.isNull(columnIndexOrThrow62) && cursorC.isNull(columnIndexOrThrow63) && cursorC.isNull(columnIndexOrThrow64) && cursorC.isNull(columnIndexOrThrow65) && cursorC.isNull(columnIndexOrThrow66) && cursorC.isNull(columnIndexOrThrow67) && cursorC.isNull(columnIndexOrThrow68) && cursorC.isNull(columnIndexOrThrow69) && cursorC.isNull(columnIndexOrThrow70) && cursorC.isNull(columnIndexOrThrow71) && cursorC.isNull(columnIndexOrThrow72) && cursorC.isNull(columnIndexOrThrow73) && cursorC.isNull(columnIndexOrThrow74) && cursorC.isNull(columnIndexOrThrow75) && cursorC.isNull(columnIndexOrThrow76) && cursorC.isNull(columnIndexOrThrow77) && cursorC.isNull(columnIndexOrThrow78) && cursorC.isNull(columnIndexOrThrow79) && cursorC.isNull(columnIndexOrThrow80) && cursorC.isNull(columnIndexOrThrow81) && cursorC.isNull(columnIndexOrThrow82) && cursorC.isNull(columnIndexOrThrow83) && cursorC.isNull(columnIndexOrThrow84) && cursorC.isNull(columnIndexOrThrow85) && cursorC.isNull(columnIndexOrThrow86) && cursorC.isNull(columnIndexOrThrow87) && cursorC.isNull(columnIndexOrThrow88) && cursorC.isNull(columnIndexOrThrow89) && cursorC.isNull(columnIndexOrThrow90) && cursorC.isNull(columnIndexOrThrow91) && cursorC.isNull(columnIndexOrThrow92) && cursorC.isNull(columnIndexOrThrow93) && cursorC.isNull(columnIndexOrThrow94) && cursorC.isNull(columnIndexOrThrow95) && cursorC.isNull(columnIndexOrThrow96) && cursorC.isNull(columnIndexOrThrow97) && cursorC.isNull(columnIndexOrThrow98) && cursorC.isNull(columnIndexOrThrow99)) {
                    tournamentCalendar = null;
                } else {
                    FieldCcCompetitionReference fieldCcCompetitionReference;
                    // The reference exists if any of columns 23 to 36 holds a value. The path
                    // alias alone is enough, and it gives a reference whose other fields are null
                    // and whose path holds only that alias.
                    if (cursorC.isNull(columnIndexOrThrow23) && cursorC.isNull(columnIndexOrThrow24) && cursorC.isNull(columnIndexOrThrow25) && cursorC.isNull(columnIndexOrThrow26) && cursorC.isNull(columnIndexOrThrow27) && cursorC.isNull(columnIndexOrThrow28) && cursorC.isNull(columnIndexOrThrow29) && cursorC.isNull(columnIndexOrThrow30) && cursorC.isNull(columnIndexOrThrow31) && cursorC.isNull(columnIndexOrThrow32) && cursorC.isNull(columnIndexOrThrow33) && cursorC.isNull(columnIndexOrThrow34) && cursorC.isNull(columnIndexOrThrow35) && cursorC.isNull(columnIndexOrThrow36)) {
                        fieldCcCompetitionReference = null;
                    } else {
                        // A Path is created only when the alias column has a value, so a reference
                        // without an alias gets a null path rather than an empty Path object.
                        Path path = cursorC.isNull(columnIndexOrThrow36) ? null : new Path();
                        if (path != null) {
                            path.setAlias(cursorC.isNull(columnIndexOrThrow36) ? null : cursorC.getString(columnIndexOrThrow36));
                        }
                        // Numeric columns such as changed, tid and weight are read with getInt and
                        // boxed, so a NULL stays null instead of turning into 0.
                        FieldCcCompetitionReference fieldCcCompetitionReference2 = new FieldCcCompetitionReference();
                        fieldCcCompetitionReference2.setChanged(cursorC.isNull(columnIndexOrThrow23) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow23)));
                        fieldCcCompetitionReference2.setFieldCcCompetitionCode(cursorC.isNull(columnIndexOrThrow24) ? null : cursorC.getString(columnIndexOrThrow24));
                        fieldCcCompetitionReference2.setFieldCcCompetitionCountry(cursorC.isNull(columnIndexOrThrow25) ? null : cursorC.getString(columnIndexOrThrow25));
                        fieldCcCompetitionReference2.setFieldCcCompetitionFormat(cursorC.isNull(columnIndexOrThrow26) ? null : cursorC.getString(columnIndexOrThrow26));
                        fieldCcCompetitionReference2.setFieldCcExternalId(cursorC.isNull(columnIndexOrThrow27) ? null : cursorC.getString(columnIndexOrThrow27));
                        fieldCcCompetitionReference2.setFieldCcLegacyId(cursorC.isNull(columnIndexOrThrow28) ? null : cursorC.getString(columnIndexOrThrow28));
                        // field_coverage is kept in a single text column. The raw string, possibly
                        // null, is passed unchanged to the string list converter, which produces
                        // the list.
                        String string7 = cursorC.isNull(columnIndexOrThrow29) ? null : cursorC.getString(columnIndexOrThrow29);
                        // The getter's result is only dereferenced here, so a DAO without a
                        // StringListConverter fails with NullPointerException before decoding. The
                        // decoding itself is static and does not use the instance.
                        FensatroDaoImpl.getStringListConverter(this.dao).getClass();
                        fieldCcCompetitionReference2.setField_coverage(StringListConverter.fromJson14(string7));
                        fieldCcCompetitionReference2.setName(cursorC.isNull(columnIndexOrThrow30) ? null : cursorC.getString(columnIndexOrThrow30));
                        // SQLite has no boolean type, so status is stored as an integer. 0 becomes
                        // FALSE, any other value such as 1 or 2 becomes TRUE, and NULL stays null.
                        // The same rule is used for both icons' status.
                        Integer numValueOf = cursorC.isNull(columnIndexOrThrow31) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow31));
                        fieldCcCompetitionReference2.setStatus(numValueOf == null ? null : Boolean.valueOf(numValueOf.intValue() != 0));
                        fieldCcCompetitionReference2.setTid(cursorC.isNull(columnIndexOrThrow32) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow32)));
                        fieldCcCompetitionReference2.setUuid(cursorC.isNull(columnIndexOrThrow33) ? null : cursorC.getString(columnIndexOrThrow33));
                        fieldCcCompetitionReference2.setVid(cursorC.isNull(columnIndexOrThrow34) ? null : cursorC.getString(columnIndexOrThrow34));
                        fieldCcCompetitionReference2.setWeight(cursorC.isNull(columnIndexOrThrow35) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow35)));
                        // The path is attached last. It may be null even though the reference
                        // itself exists.
                        fieldCcCompetitionReference2.setPath(path);
                        fieldCcCompetitionReference = fieldCcCompetitionReference2;
                    }
                    // The light icon is mapped from columns 37 to 55 and follows the same all-null
                    // rule as the other groups.
                    FieldCcTournamentIcon fieldCcTournamentIcon;
                    // The focal-point columns are part of this test, so an icon row whose only
                    // value is focalPoint_x still produces a FieldCcTournamentIcon with every
                    // other field null.
                    if (cursorC.isNull(columnIndexOrThrow37) && cursorC.isNull(columnIndexOrThrow38) && cursorC.isNull(columnIndexOrThrow39) && cursorC.isNull(columnIndexOrThrow40) && cursorC.isNull(columnIndexOrThrow41) && cursorC.isNull(columnIndexOrThrow42) && cursorC.isNull(columnIndexOrThrow43) && cursorC.isNull(columnIndexOrThrow44) && cursorC.isNull(columnIndexOrThrow45) && cursorC.isNull(columnIndexOrThrow46) && cursorC.isNull(columnIndexOrThrow47) && cursorC.isNull(columnIndexOrThrow48) && cursorC.isNull(columnIndexOrThrow49) && cursorC.isNull(columnIndexOrThrow50) && cursorC.isNull(columnIndexOrThrow51) && cursorC.isNull(columnIndexOrThrow52) && cursorC.isNull(columnIndexOrThrow53) && cursorC.isNull(columnIndexOrThrow54) && cursorC.isNull(columnIndexOrThrow55)) {
                        fieldCcTournamentIcon = null;
                    } else {
                        FocalPoint focalPoint;
                        // The focal point is null only when both coordinates are null. For
                        // example, x = 5 with y NULL gives a FocalPoint whose x is 5 and whose y
                        // is null.
                        if (cursorC.isNull(columnIndexOrThrow54) && cursorC.isNull(columnIndexOrThrow55)) {
                            focalPoint = null;
                        } else {
                            focalPoint = new FocalPoint();
                            focalPoint.setX(cursorC.isNull(columnIndexOrThrow54) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow54)));
                            focalPoint.setY(cursorC.isNull(columnIndexOrThrow55) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow55)));
                        }
                        // The icon is created after its focal point so the point can be attached
                        // at the end. Note that height and width are read as text, while fid,
                        // filesize, created and changed are read as ints.
                        FieldCcTournamentIcon fieldCcTournamentIcon2 = new FieldCcTournamentIcon();
                        fieldCcTournamentIcon2.setAlt(cursorC.isNull(columnIndexOrThrow37) ? null : cursorC.getString(columnIndexOrThrow37));
                        fieldCcTournamentIcon2.setChanged(cursorC.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow38)));
                        fieldCcTournamentIcon2.setCreated(cursorC.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow39)));
                        fieldCcTournamentIcon2.setFid(cursorC.isNull(columnIndexOrThrow40) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow40)));
                        fieldCcTournamentIcon2.setFilemime(cursorC.isNull(columnIndexOrThrow41) ? null : cursorC.getString(columnIndexOrThrow41));
                        fieldCcTournamentIcon2.setFilename(cursorC.isNull(columnIndexOrThrow42) ? null : cursorC.getString(columnIndexOrThrow42));
                        fieldCcTournamentIcon2.setFilesize(cursorC.isNull(columnIndexOrThrow43) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow43)));
                        fieldCcTournamentIcon2.setHeight(cursorC.isNull(columnIndexOrThrow44) ? null : cursorC.getString(columnIndexOrThrow44));
                        // The sizes column holds a list encoded as one text value, and it may be
                        // NULL.
                        String string8 = cursorC.isNull(columnIndexOrThrow45) ? null : cursorC.getString(columnIndexOrThrow45);
                        // As with the string list converter, getClass() only forces a null check
                        // on the DAO's SizeListConverter before the static fromJson8 is used. The
                        // raw text in the sizes column may be null and is passed through as is.
                        FensatroDaoImpl.getSizeListConverter(this.dao).getClass();
                        fieldCcTournamentIcon2.setSizes(SizeListConverter.fromJson8(string8));
                        // The status integer is first boxed and then mapped to a Boolean, so a
                        // NULL column stays null and any non-zero value becomes TRUE.
                        Integer numValueOf2 = cursorC.isNull(columnIndexOrThrow46) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow46));
                        fieldCcTournamentIcon2.setStatus(numValueOf2 == null ? null : Boolean.valueOf(numValueOf2.intValue() != 0));
                        fieldCcTournamentIcon2.setTitle(cursorC.isNull(columnIndexOrThrow47) ? null : cursorC.getString(columnIndexOrThrow47));
                        fieldCcTournamentIcon2.setUri(cursorC.isNull(columnIndexOrThrow48) ? null : cursorC.getString(columnIndexOrThrow48));
                        fieldCcTournamentIcon2.setUriCc1280x720(cursorC.isNull(columnIndexOrThrow49) ? null : cursorC.getString(columnIndexOrThrow49));
                        fieldCcTournamentIcon2.setUriCc640x360(cursorC.isNull(columnIndexOrThrow50) ? null : cursorC.getString(columnIndexOrThrow50));
                        fieldCcTournamentIcon2.setUriCc960x540(cursorC.isNull(columnIndexOrThrow51) ? null : cursorC.getString(columnIndexOrThrow51));
                        fieldCcTournamentIcon2.setUuid(cursorC.isNull(columnIndexOrThrow52) ? null : cursorC.getString(columnIndexOrThrow52));
                        fieldCcTournamentIcon2.setWidth(cursorC.isNull(columnIndexOrThrow53) ? null : cursorC.getString(columnIndexOrThrow53));
                        // The focal point may be null here if both of its coordinate columns were
                        // NULL.
                        fieldCcTournamentIcon2.setFocalPoint(focalPoint);
                        fieldCcTournamentIcon = fieldCcTournamentIcon2;
                    }
                    // The dark icon is decoded in the same way as the light one but from its own
                    // column range. The two icons can therefore be present or absent independently
                    // of each other.
                    FieldCcTournamentIconDark fieldCcTournamentIconDark;
                    // The dark icon is null only when all of columns 56 to 74 are null, its focal
                    // point included.
                    if (cursorC.isNull(columnIndexOrThrow56) && cursorC.isNull(columnIndexOrThrow57) && cursorC.isNull(columnIndexOrThrow58) && cursorC.isNull(columnIndexOrThrow59) && cursorC.isNull(columnIndexOrThrow60) && cursorC.isNull(columnIndexOrThrow61) && cursorC.isNull(columnIndexOrThrow62) && cursorC.isNull(columnIndexOrThrow63) && cursorC.isNull(columnIndexOrThrow64) && cursorC.isNull(columnIndexOrThrow65) && cursorC.isNull(columnIndexOrThrow66) && cursorC.isNull(columnIndexOrThrow67) && cursorC.isNull(columnIndexOrThrow68) && cursorC.isNull(columnIndexOrThrow69) && cursorC.isNull(columnIndexOrThrow70) && cursorC.isNull(columnIndexOrThrow71) && cursorC.isNull(columnIndexOrThrow72) && cursorC.isNull(columnIndexOrThrow73) && cursorC.isNull(columnIndexOrThrow74)) {
                        fieldCcTournamentIconDark = null;
                    } else {
                        FocalPoint focalPoint3;
                        // Same two-coordinate rule as the light icon: a dark focal point exists as
                        // soon as either x or y has a value.
                        if (cursorC.isNull(columnIndexOrThrow73) && cursorC.isNull(columnIndexOrThrow74)) {
                            focalPoint3 = null;
                        } else {
                            focalPoint3 = new FocalPoint();
                            focalPoint3.setX(cursorC.isNull(columnIndexOrThrow73) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow73)));
                            focalPoint3.setY(cursorC.isNull(columnIndexOrThrow74) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow74)));
                        }
                        // Unlike the other groups, the dark icon is assigned straight to the outer
                        // variable. This is valid because that variable is read only after one of
                        // the two branches has set it.
                        fieldCcTournamentIconDark = new FieldCcTournamentIconDark();
                        fieldCcTournamentIconDark.setAlt(cursorC.isNull(columnIndexOrThrow56) ? null : cursorC.getString(columnIndexOrThrow56));
                        fieldCcTournamentIconDark.setChanged(cursorC.isNull(columnIndexOrThrow57) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow57)));
                        fieldCcTournamentIconDark.setCreated(cursorC.isNull(columnIndexOrThrow58) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow58)));
                        fieldCcTournamentIconDark.setFid(cursorC.isNull(columnIndexOrThrow59) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow59)));
                        fieldCcTournamentIconDark.setFilemime(cursorC.isNull(columnIndexOrThrow60) ? null : cursorC.getString(columnIndexOrThrow60));
                        fieldCcTournamentIconDark.setFilename(cursorC.isNull(columnIndexOrThrow61) ? null : cursorC.getString(columnIndexOrThrow61));
                        fieldCcTournamentIconDark.setFilesize(cursorC.isNull(columnIndexOrThrow62) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow62)));
                        fieldCcTournamentIconDark.setHeight(cursorC.isNull(columnIndexOrThrow63) ? null : cursorC.getString(columnIndexOrThrow63));
                        // As with the light icon, the dark icon's sizes text is decoded by
                        // SizeListConverter.fromJson8 after the DAO's converter instance is
                        // checked.
                        String string9 = cursorC.isNull(columnIndexOrThrow64) ? null : cursorC.getString(columnIndexOrThrow64);
                        FensatroDaoImpl.getSizeListConverter(this.dao).getClass();
                        fieldCcTournamentIconDark.setSizes(SizeListConverter.fromJson8(string9));
                        // Same integer-to-Boolean rule as before: 0 gives FALSE, any other value
                        // gives TRUE, and NULL stays null.
                        Integer numValueOf3 = cursorC.isNull(columnIndexOrThrow65) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow65));
                        fieldCcTournamentIconDark.setStatus(numValueOf3 == null ? null : Boolean.valueOf(numValueOf3.intValue() != 0));
                        fieldCcTournamentIconDark.setTitle(cursorC.isNull(columnIndexOrThrow66) ? null : cursorC.getString(columnIndexOrThrow66));
                        fieldCcTournamentIconDark.setUri(cursorC.isNull(columnIndexOrThrow67) ? null : cursorC.getString(columnIndexOrThrow67));
                        fieldCcTournamentIconDark.setUriCc1280x720(cursorC.isNull(columnIndexOrThrow68) ? null : cursorC.getString(columnIndexOrThrow68));
                        fieldCcTournamentIconDark.setUriCc640x360(cursorC.isNull(columnIndexOrThrow69) ? null : cursorC.getString(columnIndexOrThrow69));
                        fieldCcTournamentIconDark.setUriCc960x540(cursorC.isNull(columnIndexOrThrow70) ? null : cursorC.getString(columnIndexOrThrow70));
                        fieldCcTournamentIconDark.setUuid(cursorC.isNull(columnIndexOrThrow71) ? null : cursorC.getString(columnIndexOrThrow71));
                        fieldCcTournamentIconDark.setWidth(cursorC.isNull(columnIndexOrThrow72) ? null : cursorC.getString(columnIndexOrThrow72));
                        fieldCcTournamentIconDark.setFocalPoint(focalPoint3);
                    }
                    // The Icon is a flat set of URI strings with no nested objects and no
                    // converters. Every field is read as text.
                    Icon icon;
                    // The Icon is null only when all eighteen URI columns, 75 to 92, are null. One
                    // non-null URI is enough to create it, with the other seventeen left null.
                    if (cursorC.isNull(columnIndexOrThrow75) && cursorC.isNull(columnIndexOrThrow76) && cursorC.isNull(columnIndexOrThrow77) && cursorC.isNull(columnIndexOrThrow78) && cursorC.isNull(columnIndexOrThrow79) && cursorC.isNull(columnIndexOrThrow80) && cursorC.isNull(columnIndexOrThrow81) && cursorC.isNull(columnIndexOrThrow82) && cursorC.isNull(columnIndexOrThrow83) && cursorC.isNull(columnIndexOrThrow84) && cursorC.isNull(columnIndexOrThrow85) && cursorC.isNull(columnIndexOrThrow86) && cursorC.isNull(columnIndexOrThrow87) && cursorC.isNull(columnIndexOrThrow88) && cursorC.isNull(columnIndexOrThrow89) && cursorC.isNull(columnIndexOrThrow90) && cursorC.isNull(columnIndexOrThrow91) && cursorC.isNull(columnIndexOrThrow92)) {
                        icon = null;
                    } else {
                        Icon icon2 = new Icon();
                        icon2.setUri1x(cursorC.isNull(columnIndexOrThrow75) ? null : cursorC.getString(columnIndexOrThrow75));
                        icon2.setUri2x(cursorC.isNull(columnIndexOrThrow76) ? null : cursorC.getString(columnIndexOrThrow76));
                        icon2.setUri3x(cursorC.isNull(columnIndexOrThrow77) ? null : cursorC.getString(columnIndexOrThrow77));
                        icon2.setUri1x_dark(cursorC.isNull(columnIndexOrThrow78) ? null : cursorC.getString(columnIndexOrThrow78));
                        icon2.setUri2x_dark(cursorC.isNull(columnIndexOrThrow79) ? null : cursorC.getString(columnIndexOrThrow79));
                        icon2.setUri3x_dark(cursorC.isNull(columnIndexOrThrow80) ? null : cursorC.getString(columnIndexOrThrow80));
                        icon2.setUri1xShield(cursorC.isNull(columnIndexOrThrow81) ? null : cursorC.getString(columnIndexOrThrow81));
                        icon2.setUri1xShieldDark(cursorC.isNull(columnIndexOrThrow82) ? null : cursorC.getString(columnIndexOrThrow82));
                        icon2.setUri2xShield(cursorC.isNull(columnIndexOrThrow83) ? null : cursorC.getString(columnIndexOrThrow83));
                        icon2.setUri2xShieldDark(cursorC.isNull(columnIndexOrThrow84) ? null : cursorC.getString(columnIndexOrThrow84));
                        icon2.setUri3xShield(cursorC.isNull(columnIndexOrThrow85) ? null : cursorC.getString(columnIndexOrThrow85));
                        icon2.setUri3xShieldDark(cursorC.isNull(columnIndexOrThrow86) ? null : cursorC.getString(columnIndexOrThrow86));
                        icon2.setUri1xWide(cursorC.isNull(columnIndexOrThrow87) ? null : cursorC.getString(columnIndexOrThrow87));
                        icon2.setUri1xWideDark(cursorC.isNull(columnIndexOrThrow88) ? null : cursorC.getString(columnIndexOrThrow88));
                        icon2.setUri2xWide(cursorC.isNull(columnIndexOrThrow89) ? null : cursorC.getString(columnIndexOrThrow89));
                        icon2.setUri2xWideDark(cursorC.isNull(columnIndexOrThrow90) ? null : cursorC.getString(columnIndexOrThrow90));
                        icon2.setUri3xWide(cursorC.isNull(columnIndexOrThrow91) ? null : cursorC.getString(columnIndexOrThrow91));
                        icon2.setUri3xWideDark(cursorC.isNull(columnIndexOrThrow92) ? null : cursorC.getString(columnIndexOrThrow92));
                        icon = icon2;
                    }
                    // This is the calendar's own competition, not the feed-level one built
                    // earlier. The two come from different columns and are independent, so they
                    // may differ, and either may be null.
                    Competition competition3;
                    // Same seven-column rule as the feed's competition, applied here to indexes 93
                    // to 99.
                    if (cursorC.isNull(columnIndexOrThrow93) && cursorC.isNull(columnIndexOrThrow94) && cursorC.isNull(columnIndexOrThrow95) && cursorC.isNull(columnIndexOrThrow96) && cursorC.isNull(columnIndexOrThrow97) && cursorC.isNull(columnIndexOrThrow98) && cursorC.isNull(columnIndexOrThrow99)) {
                        competition3 = null;
                    } else {
                        competition3 = new Competition();
                        competition3.setId(cursorC.isNull(columnIndexOrThrow93) ? null : cursorC.getString(columnIndexOrThrow93));
                        competition3.setOpId(cursorC.isNull(columnIndexOrThrow94) ? null : cursorC.getString(columnIndexOrThrow94));
                        competition3.setName(cursorC.isNull(columnIndexOrThrow95) ? null : cursorC.getString(columnIndexOrThrow95));
                        competition3.setCompetitionCode(cursorC.isNull(columnIndexOrThrow96) ? null : cursorC.getString(columnIndexOrThrow96));
                        competition3.setCompetitionFormat(cursorC.isNull(columnIndexOrThrow97) ? null : cursorC.getString(columnIndexOrThrow97));
                        competition3.setExternalId(cursorC.isNull(columnIndexOrThrow98) ? null : cursorC.getString(columnIndexOrThrow98));
                        competition3.setCountry(cursorC.isNull(columnIndexOrThrow99) ? null : cursorC.getString(columnIndexOrThrow99));
                    }
                    // The calendar is created after all of its nested values exist.
                    // includesVenues, active, includesStandings, startDate and endDate are kept as
                    // raw strings, and weight is its only int-valued field.
                    TournamentCalendar calendar = new TournamentCalendar();
                    calendar.setId(cursorC.isNull(columnIndexOrThrow11) ? null : cursorC.getString(columnIndexOrThrow11));
                    calendar.setIncludesVenues(cursorC.isNull(columnIndexOrThrow12) ? null : cursorC.getString(columnIndexOrThrow12));
                    calendar.setOcId(cursorC.isNull(columnIndexOrThrow13) ? null : cursorC.getString(columnIndexOrThrow13));
                    calendar.setName(cursorC.isNull(columnIndexOrThrow14) ? null : cursorC.getString(columnIndexOrThrow14));
                    calendar.setStartDate(cursorC.isNull(columnIndexOrThrow15) ? null : cursorC.getString(columnIndexOrThrow15));
                    calendar.setEndDate(cursorC.isNull(columnIndexOrThrow16) ? null : cursorC.getString(columnIndexOrThrow16));
                    calendar.setActive(cursorC.isNull(columnIndexOrThrow17) ? null : cursorC.getString(columnIndexOrThrow17));
                    calendar.setLastUpdated(cursorC.isNull(columnIndexOrThrow18) ? null : cursorC.getString(columnIndexOrThrow18));
                    calendar.setIncludesStandings(cursorC.isNull(columnIndexOrThrow19) ? null : cursorC.getString(columnIndexOrThrow19));
                    // Weight is the calendar's only numeric column, and a NULL weight stays null
                    // rather than becoming 0.
                    calendar.setWeight(cursorC.isNull(columnIndexOrThrow20) ? null : Integer.valueOf(cursorC.getInt(columnIndexOrThrow20)));
                    calendar.setTid(cursorC.isNull(columnIndexOrThrow21) ? null : cursorC.getString(columnIndexOrThrow21));
                    calendar.setExternalId(cursorC.isNull(columnIndexOrThrow22) ? null : cursorC.getString(columnIndexOrThrow22));
                    // Any of the five nested values attached here may be null if its own column
                    // group was entirely NULL. The calendar itself exists only because at least
                    // one of its 89 columns held a value.
                    calendar.setFieldCcCompetitionReference(fieldCcCompetitionReference);
                    calendar.setFieldCcTournamentIcon(fieldCcTournamentIcon);
                    calendar.setFieldCcTournamentIconDark(fieldCcTournamentIconDark);
                    calendar.setIcon(icon);
                    calendar.setCompetition(competition3);
                    tournamentCalendar = calendar;
                }
                // The feed object is always created once a row exists, even if id, stage and
                // lastUpdated are all NULL. Unlike the nested groups, it has no all-null check.
                LeagueFeed feed = new LeagueFeed();
                feed.setId(cursorC.isNull(columnIndexOrThrow) ? null : cursorC.getString(columnIndexOrThrow));
                String string10 = cursorC.isNull(columnIndexOrThrow2) ? null : cursorC.getString(columnIndexOrThrow2);
                // getClass() fails fast if the DAO's StageListConverter is null. The stage column
                // holds the whole list as a single text value, which StageListConverter.fromJson12
                // turns back into the list the feed expects.
                FensatroDaoImpl.getStageListConverter(this.dao).getClass();
                feed.setStage(StageListConverter.fromJson12(string10));
                // lastUpdated is stored exactly as the column text, with no parsing into a date
                // type.
                feed.setLastUpdated(cursorC.isNull(columnIndexOrThrow3) ? null : cursorC.getString(columnIndexOrThrow3));
                // Both values were built before the feed, and either may be null when its column
                // group was empty.
                feed.setCompetition(competition);
                feed.setTournamentCalendar(tournamentCalendar);
                leagueFeed = feed;
            }
            // Returns the single mapped feed, or null when the cursor had no rows.
            return leagueFeed;
        } finally {
            // Runs on both the normal return and any exception, so the cursor never stays open.
            // The query itself is not released here, so call() can run it again.
            cursorC.close();
        }
    }
}
