package media;

import org.threeten.bp.LocalDateTime;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.PublicationData;

/**
 * Whether a video platform entry is published now: not marked unreleased, and now inside its
 * release window (a missing bound leaves that side open; no publication data means no rules).
 */
public final class PublicationRules {
    private PublicationRules() {
    }

    public static boolean isAvailable(PublicationData data) {
        if (data == null) {
            return true;
        }
        if (Boolean.FALSE.equals(data.getReleased())) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = data.getReleaseFrom_localDateTime();
        LocalDateTime to = data.getReleaseTo_localDateTime();
        return (from == null || !from.isAfter(now)) && (to == null || !to.isBefore(now));
    }
}
