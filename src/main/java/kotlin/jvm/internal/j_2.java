package kotlin.jvm.internal;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * The app's date, text and view helpers, under the name its screens call: match dates arrive in
 * UTC and are shown in the device's zone.
 */
public final class j_2 {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.UK);

    /** A UTC date-time in the device's zone. */
    public static ZonedDateTime o(LocalDateTime utc) {
        return utc == null ? null : utc.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault());
    }

    /** The day of a UTC date-time in the device's zone, e.g. "Sat 14 Dec"; empty without one. */
    public static String r(LocalDateTime utc) {
        return utc == null ? "" : o(utc).format(DAY);
    }

    /** The time of a UTC date-time in the device's zone, e.g. "15:00"; empty without one. */
    public static String s(LocalDateTime utc) {
        return utc == null ? "" : o(utc).format(TIME);
    }

    /** Each word with its first letter upper case and the rest lower: "JANUARY" gives "January". */
    public static String f(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = c == ' ';
        }
        return out.toString();
    }

    /** Makes a live marker pulse. */
    public static void t(View view) {
        Animation pulse = new AlphaAnimation(1f, 0.2f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    /** Whether the device has a connected network. */
    public static boolean p(Context context) {
        return a0_2.t(context);
    }
}
