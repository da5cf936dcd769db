package app.feed;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

/**
 * Orders matches by tournament calendar id, descending. If either side lacks an id, the pair
 * compares as equal.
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
            // Comparing b to a reverses natural string order, so "b" sorts ahead of "a".
            int compare = b.getMatchInfo().getTournamentCalendar().getId()
                    .compareTo(a.getMatchInfo().getTournamentCalendar().getId());
            return compare;
        }
        return 0;
    }
}
