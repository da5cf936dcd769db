package app.fensatro.cache

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

class FeedUpdateAction(repository: FeedRepository) : Function1<MetaconfigurationFeed, Unit> {
    val repository: FeedRepository = repository

    override fun invoke(feed: MetaconfigurationFeed) {
        repository.feed = feed
        repository.crestVersion = feed.crest_version

        // Teams whose code is null are dropped, and the remaining codes keep the order of
        // ourTeams.
        val flatMap = repository.feed?.ourTeams?.mapNotNull { ourTeam ->
            ourTeam.code
        }?.toTypedArray()

        // A feed without ourTeams leaves the previous ourTeamCodes in place.
        if (flatMap != null) {
            repository.ourTeamCodes = flatMap
            // The tables repository keeps the codes it was made with; it marks the club's rows.
            app.feed.TournamentRepository.instance?.contestantCodes = flatMap
        }
    }
}
