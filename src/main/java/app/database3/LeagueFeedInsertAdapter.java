/*
 * Maps a LeagueFeed object graph onto the 99 flat columns of its table. bind first resolves each
 * nested object once, guarding against a null parent, then binds every column by position through
 * one helper. That helper picks the SQLite binding from the runtime type of each value. The column
 * order in createQuery and the index order in bind must stay in step.
 */
package app.database3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.SizeListConverter;
import app.converters.StageListConverter;
import app.converters.StringListConverter;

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
 * Writes a league table into the LeagueFeed table, one column per field that LeagueFeedQuery reads
 * back: the embedded competition, tournament calendar, its competition reference, icons, focal
 * points and icon URLs are flattened under their prefixes; the stage list, icon sizes and coverage
 * are JSON through the same converters. A row with the same id is replaced.
 */
public final class LeagueFeedInsertAdapter extends EntityInsertionAdapter<LeagueFeed> {
    /**
     * EntityInsertionAdapter is a shared Room statement that compiles createQuery once and reuses
     * it for every insert made through this adapter, so one instance per DAO is enough.
     */
    public LeagueFeedInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Under REPLACE, SQLite deletes the old row and inserts the new one, so all 99 columns are
        // rewritten. A field that is null in the new feed becomes NULL in the row rather than
        // keeping its old value.
        return "INSERT OR REPLACE INTO `LeagueFeed` (`id`,`stage`,`lastUpdated`,`competition_id`,`competition_opId`,`competition_name`,`competition_competitionCode`,`competition_competitionFormat`,`competition_externalId`,`competition_country`,`tournamentCalendar_id`,`tournamentCalendar_includesVenues`,`tournamentCalendar_ocId`,`tournamentCalendar_name`,`tournamentCalendar_startDate`,`tournamentCalendar_endDate`,`tournamentCalendar_active`,`tournamentCalendar_lastUpdated`,`tournamentCalendar_includesStandings`,`tournamentCalendar_weight`,`tournamentCalendar_tid`,`tournamentCalendar_externalId`,`tournamentCalendar_fieldCcCompetitionReference_changed`,`tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCode`,`tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCountry`,`tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionFormat`,`tournamentCalendar_fieldCcCompetitionReference_fieldCcExternalId`,`tournamentCalendar_fieldCcCompetitionReference_fieldCcLegacyId`,`tournamentCalendar_fieldCcCompetitionReference_field_coverage`,`tournamentCalendar_fieldCcCompetitionReference_name`,`tournamentCalendar_fieldCcCompetitionReference_status`,`tournamentCalendar_fieldCcCompetitionReference_tid`,`tournamentCalendar_fieldCcCompetitionReference_uuid`,`tournamentCalendar_fieldCcCompetitionReference_vid`,`tournamentCalendar_fieldCcCompetitionReference_weight`,`tournamentCalendar_fieldCcCompetitionReference_path_alias`,`tournamentCalendar_fieldCcTournamentIcon_alt`,`tournamentCalendar_fieldCcTournamentIcon_changed`,`tournamentCalendar_fieldCcTournamentIcon_created`,`tournamentCalendar_fieldCcTournamentIcon_fid`,`tournamentCalendar_fieldCcTournamentIcon_filemime`,`tournamentCalendar_fieldCcTournamentIcon_filename`,`tournamentCalendar_fieldCcTournamentIcon_filesize`,`tournamentCalendar_fieldCcTournamentIcon_height`,`tournamentCalendar_fieldCcTournamentIcon_sizes`,`tournamentCalendar_fieldCcTournamentIcon_status`,`tournamentCalendar_fieldCcTournamentIcon_title`,`tournamentCalendar_fieldCcTournamentIcon_uri`,`tournamentCalendar_fieldCcTournamentIcon_uriCc1280x720`,`tournamentCalendar_fieldCcTournamentIcon_uriCc640x360`,`tournamentCalendar_fieldCcTournamentIcon_uriCc960x540`,`tournamentCalendar_fieldCcTournamentIcon_uuid`,`tournamentCalendar_fieldCcTournamentIcon_width`,`tournamentCalendar_fieldCcTournamentIcon_focalPoint_x`,`tournamentCalendar_fieldCcTournamentIcon_focalPoint_y`,`tournamentCalendar_fieldCcTournamentIconDark_alt`,`tournamentCalendar_fieldCcTournamentIconDark_changed`,`tournamentCalendar_fieldCcTournamentIconDark_created`,`tournamentCalendar_fieldCcTournamentIconDark_fid`,`tournamentCalendar_fieldCcTournamentIconDark_filemime`,`tournamentCalendar_fieldCcTournamentIconDark_filename`,`tournamentCalendar_fieldCcTournamentIconDark_filesize`,`tournamentCalendar_fieldCcTournamentIconDark_height`,`tournamentCalendar_fieldCcTournamentIconDark_sizes`,`tournamentCalendar_fieldCcTournamentIconDark_status`,`tournamentCalendar_fieldCcTournamentIconDark_title`,`tournamentCalendar_fieldCcTournamentIconDark_uri`,`tournamentCalendar_fieldCcTournamentIconDark_uriCc1280x720`,`tournamentCalendar_fieldCcTournamentIconDark_uriCc640x360`,`tournamentCalendar_fieldCcTournamentIconDark_uriCc960x540`,`tournamentCalendar_fieldCcTournamentIconDark_uuid`,`tournamentCalendar_fieldCcTournamentIconDark_width`,`tournamentCalendar_fieldCcTournamentIconDark_focalPoint_x`,`tournamentCalendar_fieldCcTournamentIconDark_focalPoint_y`,`tournamentCalendar_icon_uri1x`,`tournamentCalendar_icon_uri2x`,`tournamentCalendar_icon_uri3x`,`tournamentCalendar_icon_uri1x_dark`,`tournamentCalendar_icon_uri2x_dark`,`tournamentCalendar_icon_uri3x_dark`,`tournamentCalendar_icon_uri1xShield`,`tournamentCalendar_icon_uri1xShieldDark`,`tournamentCalendar_icon_uri2xShield`,`tournamentCalendar_icon_uri2xShieldDark`,`tournamentCalendar_icon_uri3xShield`,`tournamentCalendar_icon_uri3xShieldDark`,`tournamentCalendar_icon_uri1xWide`,`tournamentCalendar_icon_uri1xWideDark`,`tournamentCalendar_icon_uri2xWide`,`tournamentCalendar_icon_uri2xWideDark`,`tournamentCalendar_icon_uri3xWide`,`tournamentCalendar_icon_uri3xWideDark`,`tournamentCalendar_competition_id`,`tournamentCalendar_competition_opId`,`tournamentCalendar_competition_name`,`tournamentCalendar_competition_competitionCode`,`tournamentCalendar_competition_competitionFormat`,`tournamentCalendar_competition_externalId`,`tournamentCalendar_competition_country`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Room calls this once for each entity inserted, after acquiring the compiled statement and
     * before executing it; parameter indices start at 1.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, LeagueFeed value) {
        // Each nested object is fetched once up front, and every step checks its parent for null.
        // A missing competition nulls columns 4 to 10, and a missing calendar nulls every column
        // from 11 to 99, instead of throwing.
        Competition competition = value.getCompetition();
        TournamentCalendar calendar = value.getTournamentCalendar();
        // The reference and its path hang off the calendar, so a missing calendar or a missing
        // reference leaves the path alias at column 36 NULL too.
        FieldCcCompetitionReference reference = calendar == null ? null : calendar.getFieldCcCompetitionReference();
        Path path = reference == null ? null : reference.getPath();
        // Each icon's focal point is guarded by that icon, so the light and dark focal points can
        // be present or absent independently.
        FieldCcTournamentIcon iconLight = calendar == null ? null : calendar.getFieldCcTournamentIcon();
        FocalPoint focalPoint = iconLight == null ? null : iconLight.getFocalPoint();
        FieldCcTournamentIconDark iconDark = calendar == null ? null : calendar.getFieldCcTournamentIconDark();
        FocalPoint focalPointDark = iconDark == null ? null : iconDark.getFocalPoint();
        Icon icon = calendar == null ? null : calendar.getIcon();
        // The calendar carries its own competition, which is separate from the feed-level one
        // fetched above; the two are bound independently.
        Competition calendarCompetition = calendar == null ? null : calendar.getCompetition();
        // The index of each bind is the column's position in createQuery. Adding or removing a
        // column means renumbering every bind after it and updating LeagueFeedQuery, which reads
        // the same columns.
        bind(stmt, 1, value.getId());
        // The stage list is stored as JSON text produced by the converter's static method, so the
        // reader can decode it with the same converter.
        bind(stmt, 2, StageListConverter.toJson12(value.getStage()));
        bind(stmt, 3, value.getLastUpdated());
        // Columns 4 to 10 take the feed-level competition's seven fields, in the same order as
        // columns 93 to 99 use for the calendar's competition.
        bind(stmt, 4, competition == null ? null : competition.getId());
        bind(stmt, 5, competition == null ? null : competition.getOpId());
        bind(stmt, 6, competition == null ? null : competition.getName());
        bind(stmt, 7, competition == null ? null : competition.getCompetitionCode());
        bind(stmt, 8, competition == null ? null : competition.getCompetitionFormat());
        bind(stmt, 9, competition == null ? null : competition.getExternalId());
        bind(stmt, 10, competition == null ? null : competition.getCountry());
        // Columns 11 to 22 are the calendar's scalar fields. Their Java types come from the
        // entity, and the helper chooses integer or text binding from them at run time.
        bind(stmt, 11, calendar == null ? null : calendar.getId());
        bind(stmt, 12, calendar == null ? null : calendar.getIncludesVenues());
        bind(stmt, 13, calendar == null ? null : calendar.getOcId());
        bind(stmt, 14, calendar == null ? null : calendar.getName());
        bind(stmt, 15, calendar == null ? null : calendar.getStartDate());
        bind(stmt, 16, calendar == null ? null : calendar.getEndDate());
        bind(stmt, 17, calendar == null ? null : calendar.getActive());
        bind(stmt, 18, calendar == null ? null : calendar.getLastUpdated());
        bind(stmt, 19, calendar == null ? null : calendar.getIncludesStandings());
        bind(stmt, 20, calendar == null ? null : calendar.getWeight());
        bind(stmt, 21, calendar == null ? null : calendar.getTid());
        bind(stmt, 22, calendar == null ? null : calendar.getExternalId());
        // Columns 23 to 35 flatten the competition reference. Everything here is null when either
        // the calendar or the reference is missing.
        bind(stmt, 23, reference == null ? null : reference.getChanged());
        bind(stmt, 24, reference == null ? null : reference.getFieldCcCompetitionCode());
        bind(stmt, 25, reference == null ? null : reference.getFieldCcCompetitionCountry());
        bind(stmt, 26, reference == null ? null : reference.getFieldCcCompetitionFormat());
        bind(stmt, 27, reference == null ? null : reference.getFieldCcExternalId());
        bind(stmt, 28, reference == null ? null : reference.getFieldCcLegacyId());
        // Only the reference is checked here, not the coverage list, so a present reference with a
        // null list passes that null to the converter.
        bind(stmt, 29, reference == null ? null : StringListConverter.toJson14(reference.getField_coverage()));
        bind(stmt, 30, reference == null ? null : reference.getName());
        bind(stmt, 31, reference == null ? null : reference.getStatus());
        bind(stmt, 32, reference == null ? null : reference.getTid());
        bind(stmt, 33, reference == null ? null : reference.getUuid());
        bind(stmt, 34, reference == null ? null : reference.getVid());
        bind(stmt, 35, reference == null ? null : reference.getWeight());
        // Only the alias of the path is kept. It is null when the calendar, the reference or the
        // path is missing.
        bind(stmt, 36, path == null ? null : path.getAlias());
        // Columns 37 to 53 hold the light icon's fields, and 54 and 55 hold its focal point.
        bind(stmt, 37, iconLight == null ? null : iconLight.getAlt());
        bind(stmt, 38, iconLight == null ? null : iconLight.getChanged());
        bind(stmt, 39, iconLight == null ? null : iconLight.getCreated());
        bind(stmt, 40, iconLight == null ? null : iconLight.getFid());
        bind(stmt, 41, iconLight == null ? null : iconLight.getFilemime());
        bind(stmt, 42, iconLight == null ? null : iconLight.getFilename());
        bind(stmt, 43, iconLight == null ? null : iconLight.getFilesize());
        bind(stmt, 44, iconLight == null ? null : iconLight.getHeight());
        // The icon's size list goes in as JSON through the size converter. The guard is on the
        // icon, not on the list.
        bind(stmt, 45, iconLight == null ? null : SizeListConverter.toJson8(iconLight.getSizes()));
        bind(stmt, 46, iconLight == null ? null : iconLight.getStatus());
        bind(stmt, 47, iconLight == null ? null : iconLight.getTitle());
        bind(stmt, 48, iconLight == null ? null : iconLight.getUri());
        bind(stmt, 49, iconLight == null ? null : iconLight.getUriCc1280x720());
        bind(stmt, 50, iconLight == null ? null : iconLight.getUriCc640x360());
        bind(stmt, 51, iconLight == null ? null : iconLight.getUriCc960x540());
        bind(stmt, 52, iconLight == null ? null : iconLight.getUuid());
        bind(stmt, 53, iconLight == null ? null : iconLight.getWidth());
        // The focal point's x and y get their own columns, bound through the helper like every
        // other value.
        bind(stmt, 54, focalPoint == null ? null : focalPoint.getX());
        bind(stmt, 55, focalPoint == null ? null : focalPoint.getY());
        // Columns 56 to 74 repeat the light icon's block (37 to 55) field for field for the dark
        // icon. A field added to one block needs the matching column in the other, or the two fall
        // out of step.
        bind(stmt, 56, iconDark == null ? null : iconDark.getAlt());
        bind(stmt, 57, iconDark == null ? null : iconDark.getChanged());
        bind(stmt, 58, iconDark == null ? null : iconDark.getCreated());
        bind(stmt, 59, iconDark == null ? null : iconDark.getFid());
        bind(stmt, 60, iconDark == null ? null : iconDark.getFilemime());
        bind(stmt, 61, iconDark == null ? null : iconDark.getFilename());
        bind(stmt, 62, iconDark == null ? null : iconDark.getFilesize());
        bind(stmt, 63, iconDark == null ? null : iconDark.getHeight());
        bind(stmt, 64, iconDark == null ? null : SizeListConverter.toJson8(iconDark.getSizes()));
        bind(stmt, 65, iconDark == null ? null : iconDark.getStatus());
        // Same size conversion as the light icon's column 45.
        bind(stmt, 66, iconDark == null ? null : iconDark.getTitle());
        bind(stmt, 67, iconDark == null ? null : iconDark.getUri());
        bind(stmt, 68, iconDark == null ? null : iconDark.getUriCc1280x720());
        bind(stmt, 69, iconDark == null ? null : iconDark.getUriCc640x360());
        bind(stmt, 70, iconDark == null ? null : iconDark.getUriCc960x540());
        bind(stmt, 71, iconDark == null ? null : iconDark.getUuid());
        bind(stmt, 72, iconDark == null ? null : iconDark.getWidth());
        bind(stmt, 73, focalPointDark == null ? null : focalPointDark.getX());
        bind(stmt, 74, focalPointDark == null ? null : focalPointDark.getY());
        // Columns 75 to 92 are eighteen URL variants: three scales for each of plain, dark,
        // shield, shield dark, wide and wide dark, all null when the calendar or its icon is
        // missing.
        bind(stmt, 75, icon == null ? null : icon.getUri1x());
        bind(stmt, 76, icon == null ? null : icon.getUri2x());
        bind(stmt, 77, icon == null ? null : icon.getUri3x());
        bind(stmt, 78, icon == null ? null : icon.getUri1x_dark());
        bind(stmt, 79, icon == null ? null : icon.getUri2x_dark());
        bind(stmt, 80, icon == null ? null : icon.getUri3x_dark());
        bind(stmt, 81, icon == null ? null : icon.getUri1xShield());
        bind(stmt, 82, icon == null ? null : icon.getUri1xShieldDark());
        bind(stmt, 83, icon == null ? null : icon.getUri2xShield());
        bind(stmt, 84, icon == null ? null : icon.getUri2xShieldDark());
        bind(stmt, 85, icon == null ? null : icon.getUri3xShield());
        bind(stmt, 86, icon == null ? null : icon.getUri3xShieldDark());
        bind(stmt, 87, icon == null ? null : icon.getUri1xWide());
        bind(stmt, 88, icon == null ? null : icon.getUri1xWideDark());
        bind(stmt, 89, icon == null ? null : icon.getUri2xWide());
        bind(stmt, 90, icon == null ? null : icon.getUri2xWideDark());
        bind(stmt, 91, icon == null ? null : icon.getUri3xWide());
        bind(stmt, 92, icon == null ? null : icon.getUri3xWideDark());
        // Columns 93 to 99 come from the calendar's own competition, not from the feed-level
        // competition in columns 4 to 10, so the two can differ in the stored row.
        bind(stmt, 93, calendarCompetition == null ? null : calendarCompetition.getId());
        bind(stmt, 94, calendarCompetition == null ? null : calendarCompetition.getOpId());
        bind(stmt, 95, calendarCompetition == null ? null : calendarCompetition.getName());
        bind(stmt, 96, calendarCompetition == null ? null : calendarCompetition.getCompetitionCode());
        bind(stmt, 97, calendarCompetition == null ? null : calendarCompetition.getCompetitionFormat());
        bind(stmt, 98, calendarCompetition == null ? null : calendarCompetition.getExternalId());
        bind(stmt, 99, calendarCompetition == null ? null : calendarCompetition.getCountry());
    }

    /** Binds null, a number (booleans as 1 or 0) or text at the given position. */
    private static void bind(SupportSQLiteStatement stmt, int index, Object value) {
        // Null is tested first, so the instanceof branches below only ever see real values.
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Boolean) {
            // Boolean is not a Number subclass, so it needs its own branch: true binds 1 and false
            // binds 0.
            stmt.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Number) {
            // Any Number subclass binds as a long through longValue.
            stmt.bindLong(index, ((Number) value).longValue());
        } else {
            // Any other type, String included, binds as its toString() text.
            stmt.bindString(index, value.toString());
        }
    }
}
