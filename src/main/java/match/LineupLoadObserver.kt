package match

import app.feed.PlayersSyncStarter
import uk.co.fenvirel.matchcentre.LineupListActivity

/** Where MatchSquadObserver hands the lineup rows it builds: [host]'s list, on its handler. */
class LineupLoadObserver(@JvmField val host: LineupListActivity) : PlayersSyncStarter.LineupCallback
