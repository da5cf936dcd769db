/*
 * Wraps a TeamTabListFragment so the adapter can reach it through the marker type.
 */
package uk.co.fenvirel.team;

public final class SquadFragmentHolder implements TeamTabListFragment.TeamTabListMarker {

    public final TeamTabListFragment fragment;

    public SquadFragmentHolder(TeamTabListFragment fragment) {
        this.fragment = fragment;
    }
}
