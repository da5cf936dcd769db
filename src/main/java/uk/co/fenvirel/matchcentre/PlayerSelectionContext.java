package uk.co.fenvirel.matchcentre;

/**
 * Line-up callback bound to the {@link LineupListActivity} instance.
 */
public final class PlayerSelectionContext implements LineupListActivity.LineupCallback {
    /**
     * ProfileClickListener uses this activity as the context for starting the profile screen.
     */
    public final LineupListActivity activity;

    public PlayerSelectionContext(LineupListActivity activity) {
        this.activity = activity;
    }
}
