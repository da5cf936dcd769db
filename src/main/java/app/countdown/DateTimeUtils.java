package app.countdown;

import androidx.annotation.NonNull;

import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.ChronoUnit;

public final class DateTimeUtils {
    /** The current date and time in UTC. */
    public static ZonedDateTime nowUtc() {
        return ZonedDateTime.now(ZoneOffset.UTC);
    }

    /** An ISO date-time; one without an offset is taken as UTC. */
    public static ZonedDateTime parseZoned(String text) {
        try {
            return ZonedDateTime.parse(text);
        } catch (Exception e) {
            return LocalDateTime.parse(text).atZone(ZoneOffset.UTC);
        }
    }

    /**
     * The cast truncates any fractional seconds toward zero before conversion, so 1.9 becomes 1.
     */
    public static LocalDateTime toLocalDateTime2(Double val) {

        if (val == null) return null;

        try {
            return fromEpochSeconds((long) val.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LocalDateTime fromEpochSeconds(Long val) {
        // The wall time is in the device's current zone; the Utc variant below gives UTC wall time
        // for the same instant.
        return val == null ? null : Instant.ofEpochSecond(val).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static LocalDateTime fromEpochSecondsUtc(Long val) {
        return val == null ? null : Instant.ofEpochSecond(val).atZone(ZoneId.of("UTC")).toLocalDateTime();
    }

    public static String formatEpochAgo(Long epochSeconds) {
        if (null == epochSeconds) return "";
        long millis = epochSeconds * 1000; // epoch seconds to milliseconds
        LocalDateTime lastUpdateDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        // A timestamp in the future gives negative seconds, which falls into the first branch of
        // formatElapsed, such as "-5 Secs ago".
        long seconds = (LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() - millis) / 1000;

        return formatElapsed(lastUpdateDate, seconds);
    }

    public static String formatAgo(LocalDateTime lastUpdateDate) {
        if (null == lastUpdateDate) return "";
        LocalDateTime now = LocalDateTime.now();
        // The input is read as UTC wall time and shifted to the device zone before the difference
        // is taken.
        lastUpdateDate = lastUpdateDate.toInstant(ZoneOffset.UTC).atZone(ZoneId.systemDefault()).toLocalDateTime();

        long seconds = ChronoUnit.SECONDS.between(lastUpdateDate, now);

        return formatElapsed(lastUpdateDate, seconds);
    }

    @NonNull
    public static String formatElapsed(LocalDateTime timestamp, long seconds) {
        // up to a minute
        if (seconds <= 60) {
            return seconds + " Secs ago";
        }

        // up to an hour
        if (seconds <= 3600){
            int minutes  = (int)(seconds / 60L);

            return minutes + (minutes == 1 ? " Min ago" : " Mins ago");
        }

        // up to a day
        if (seconds <= 86400){
            int hours  = (int)(seconds / 3600L);
            return hours + (hours == 1 ? " Hour ago" : " Hours ago");
        }

        String date = timestamp.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
        String time = timestamp.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
        return date + " at " + time;
    }

    private static final DateTimeFormatter MATCH_DAY = DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK);
    private static final DateTimeFormatter MATCH_TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.UK);

    /** A UTC date-time in the device's zone. */
    public static ZonedDateTime toDeviceZone(LocalDateTime utc) {
        return utc == null ? null : utc.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault());
    }

    /** The day of a UTC date-time in the device's zone, e.g. "Sat 14 Dec"; empty without one. */
    public static String formatMatchDay(LocalDateTime utc) {
        return utc == null ? "" : toDeviceZone(utc).format(MATCH_DAY);
    }

    /** The time of a UTC date-time in the device's zone, e.g. "15:00"; empty without one. */
    public static String formatMatchTime(LocalDateTime utc) {
        return utc == null ? "" : toDeviceZone(utc).format(MATCH_TIME);
    }

    /** Each word with its first letter upper case and the rest lower: "JANUARY" gives "January". */
    public static String capitalizeWords(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = c == ' ';
        }
        return out.toString();
    }
}
