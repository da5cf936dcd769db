/*
 * Sorts matches by tournament calendar id with a null-safe fallback, for use with
 * Collections.sort.
 */
package app.feed;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

/**
 * Orders matches by tournament calendar id, descending. Matches lacking an id sort after those
 * that have one and compare as equal to each other.
 */
public final class MatchTournamentComparator implements Comparator<Match> {
    @Override
    public int compare(final Match a, final Match b) {
        if (a.getMatchInfo() != null &&
                a.getMatchInfo().getTournamentCalendar() != null &&
                a.getMatchInfo().getTournamentCalendar().getId() != null &&
                b.getMatchInfo() != null &&
                b.getMatchInfo().getTournamentCalendar() != null &&
                b.getMatchInfo().getTournamentCalendar().getId() != null) {
            // The arguments are reversed for descending order: ids "a" and "b" give
            // "b".compareTo("a"), a positive value, so the match with "b" sorts first.
            int compare = b.getMatchInfo().getTournamentCalendar().getId()
                    .compareTo(a.getMatchInfo().getTournamentCalendar().getId());
            return compare;
        }
        final boolean hasA = hasId(a);
        final boolean hasB = hasId(b);
        // Reached when either id is missing: two matches without ids give 0, and if only a has one
        // the result is -1, placing a first.
        return hasA == hasB ? 0 : (hasA ? -1 : 1);
    }

    private static boolean hasId(final Match m) {
        return m.getMatchInfo() != null &&
                m.getMatchInfo().getTournamentCalendar() != null &&
                m.getMatchInfo().getTournamentCalendar().getId() != null;
    }
}
