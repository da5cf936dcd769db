/*
 * Turns a date-time into a URL-encoded bracketed range that spans its whole calendar day, and
 * wraps that range with the original value in a StampedText.
 */
package app.auth;

import feed.items.StampedText;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

@Deprecated
public class DateRangeQueries {
    public static StampedText dateRangeFilter(ZonedDateTime dt) {

        // A null input gives a null result rather than an empty filter.
        if (dt == null) return null;
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // The day comes from the value's own zone, but the bounds are written with a Z suffix, so
        // the range is that local date read as UTC.
        String strDate = dtf.format(dt);

        // URL-encoded range covering the whole given day
         String filter = "%5B" +
                strDate +
                "T00:00:00Z%20TO%20" +
                strDate +
                 "T23:59:59Z%5D";

        return new StampedText(filter,dt);

    }
}
