/*
 * Compares two league feeds only by their lastUpdated values, returning true exactly when those
 * values are equal, including when both are null.
 */
package app.fensatro.cache

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed

object LeagueFeedUpdatedComparator: (LeagueFeed, LeagueFeed)->Boolean {

    override fun invoke(old: LeagueFeed, new: LeagueFeed): Boolean {
        var oldFeed: LeagueFeed = old
        var newFeed: LeagueFeed = new

        var hasChanges = oldFeed.lastUpdated == newFeed.lastUpdated

        return hasChanges
    }
}
