package match;

import uk.co.fenvirel.matchcentre.LineupListActivity;

/** The line-up screen that MatchSquadObserver fills; rows and errors go through its handler. */
public final class LineupLoadObserver {
    public final LineupListActivity host;

    public LineupLoadObserver(LineupListActivity host) {
        this.host = host;
    }
}
