/*
 * Pairs a piece of text with the ZonedDateTime it was stamped at. Both fields are final and set
 * once by the constructor.
 */
package feed.items;

import org.threeten.bp.ZonedDateTime;

@Deprecated
public final class StampedText {

    public final String text;
    public final ZonedDateTime timestamp;

    public StampedText(String text, ZonedDateTime timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }
}
