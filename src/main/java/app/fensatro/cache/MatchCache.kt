/*
 * Holds matches in memory by match id, merges each incoming copy into the stored one, and posts
 * the result to a per-id LiveValue stream that screens can observe. storeMatch is the entry path.
 * It reads the stored match, stamps any fensatro id registered through putFensatroId, merges
 * through mergeMatch when both copies have matchInfo, then stores and publishes the result.
 * Separate lock objects guard the match map, the stream map and the fensatro id map. The companion
 * also finds the most common competition and tournament external ids in a fixture feed and turns
 * competition references into Competition objects.
 */
package app.fensatro.cache

import android.content.Context
import subjects.LiveValue
import org.threeten.bp.LocalDateTime
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcCompetitionReference
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Competition
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LiveData
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match

/**
 * Open for subclassing; the context goes to ExpiryCache and to the shared CalendarCache if init
 * has to create it.
 */
open class MatchCache constructor(context: Context) : ExpiryCache(context) {
    companion object {
        /**
         * Merges newMatch into mainMatch in place. Identifier fields (id, fensatroContestantId and
         * the matchInfo ids) are filled only when mainMatch's value is null or blank, so an
         * existing id is kept. Most other matchInfo fields are overwritten whenever the incoming
         * value is non-null. Live data is merged only when the incoming timestamp is strictly
         * after the stored one, or when type is 1.
         */
        private fun mergeMatch(mainMatch: Match, newMatch: Match, type: Int) {
            var liveData: LiveData?

            var lastUpdated: LocalDateTime? = mainMatch.matchInfo?.lastUpdatedLocalDateTime
            var newLastUpdated: LocalDateTime? = newMatch.matchInfo?.lastUpdatedLocalDateTime

            //main
            if (mainMatch.id == null || mainMatch.id?.isBlank()!!) {
                if (newMatch.id != null)
                    mainMatch.id = newMatch.id
            }

            if (mainMatch.fensatroContestantId == null || mainMatch.fensatroContestantId?.isBlank()!!) {
                if (newMatch.fensatroContestantId != null)
                    mainMatch.fensatroContestantId = newMatch.fensatroContestantId
            }
            // matchinfo
            val mainInfo = mainMatch.matchInfo
            val newInfo = newMatch.matchInfo
            // If mainMatch has no matchInfo, mainInfo is null and every mainInfo?. assignment in
            // this block does nothing, so no matchInfo field is copied.
            if (mainInfo?.id == null || mainInfo.id?.isBlank()!!) {
                if (newInfo?.id != null)
                    mainInfo?.id = newInfo.id
            }
            if (mainInfo?.opId == null || mainInfo.opId?.isBlank()!!) {
                if (newInfo?.opId != null)
                    mainInfo?.opId = newInfo.opId
            }
            if (mainInfo?.externalId == null || mainInfo.externalId?.isBlank()!!) {
                if (newInfo?.externalId != null)
                    mainInfo?.externalId = newInfo.externalId
            }
            if (mainInfo?.legacyId == null || mainInfo.legacyId?.isBlank()!!) {
                if (newInfo?.legacyId != null)
                    mainInfo?.legacyId = newInfo.legacyId
            }
            // externalLastUpdated is overwritten rather than filled only if blank, so the latest
            // non-null value wins.
            if (newInfo?.externalLastUpdated != null)
                mainInfo?.externalLastUpdated = newInfo.externalLastUpdated
            if (mainInfo?.fensatro_id == null || mainInfo.fensatro_id?.isBlank()!!) {
                if (newInfo?.fensatro_id != null)
                    mainInfo?.fensatro_id = newInfo.fensatro_id
            }

            // From here on each non-null incoming value overwrites the stored one. A null in
            // newMatch never clears a stored value, so a partial update keeps earlier data.
            if (newInfo?.date != null)
                mainInfo?.date = newInfo.date

            if (newInfo?.time != null)
                mainInfo?.time = newInfo.time

            if (newInfo?.week != null)
                mainInfo?.week = newInfo.week

            if (newInfo?.lastUpdated != null)
                mainInfo?.lastUpdated = newInfo.lastUpdated

            if (newInfo?.description != null)
                mainInfo?.description = newInfo.description

            if (newInfo?.tvChannelName != null)
                mainInfo?.tvChannelName = newInfo.tvChannelName

            if (newInfo?.tvChannelImage != null)
                mainInfo?.tvChannelImage = newInfo.tvChannelImage

            if (newInfo?.competition != null)
                mainInfo?.competition = newInfo.competition

            if (newInfo?.tournamentCalendar != null)
                mainInfo?.tournamentCalendar = newInfo.tournamentCalendar

            if (newInfo?.stage != null)
                mainInfo?.stage = newInfo.stage

            if (newInfo?.contestant != null)
                mainInfo?.contestant = newInfo.contestant

            if (newInfo?.venue != null)
                mainInfo?.venue = newInfo.venue

            if (newInfo?.matchReport != null)
                mainInfo?.matchReport = newInfo.matchReport

            if (newInfo?.matchPreview != null)
                mainInfo?.matchPreview = newInfo.matchPreview

            if (newInfo?.firstcallToAction != null)
                mainInfo?.firstcallToAction = newInfo.firstcallToAction

            if (newInfo?.secondCallToAction != null)
                mainInfo?.secondCallToAction = newInfo.secondCallToAction

            if (newInfo?.relatedTags != null)
                mainInfo?.relatedTags = newInfo.relatedTags

            if (newInfo?.polls != null)
                mainInfo?.polls = newInfo.polls

            if (newInfo?.seasonSponsor != null)
                mainInfo?.seasonSponsor = newInfo.seasonSponsor

            if (newInfo?.match_Date != null)
                mainInfo?.match_Date = newInfo.match_Date

            // match
            mainMatch.matchInfo = mainInfo

            // Type 1 applies the new live data even when it is not newer than the stored one.
            if ((lastUpdated != null && newLastUpdated != null && newLastUpdated.isAfter(lastUpdated)) || type == 1) {
                // The stored LiveData object is reused when present, so its fields are updated in
                // place. If both sides are null, every step below does nothing and
                // mainMatch.liveData stays null.
                liveData = mainMatch.liveData ?: newMatch.liveData
                val newLiveData = newMatch.liveData

                // If the stored liveData is null, the incoming live data is used as the base.
                if (newLiveData?.matchStatus != null)
                    liveData?.matchStatus = newLiveData.matchStatus

                // This runs after the top-level copy, so a status inside the incoming matchDetails
                // takes precedence over the incoming top-level matchStatus. It is also written
                // into the stored matchDetails.
                if (newLiveData?.matchDetails!= null) {
                    if (newLiveData.matchDetails!!.matchStatus != null) {
                        liveData?.matchStatus = newLiveData.matchDetails!!.matchStatus
                        liveData?.matchDetails?.matchStatus = newLiveData.matchDetails!!.matchStatus
                    }
                }

                if (newLiveData?.matchWinner != null)
                    liveData?.matchWinner = newLiveData.matchWinner

                if (newLiveData?.homeScore != null)
                    liveData?.homeScore = newLiveData.homeScore

                if (newLiveData?.awayScore != null)
                    liveData?.awayScore = newLiveData.awayScore

                if (newLiveData?.matchLengthMin != null)
                    liveData?.matchLengthMin = newLiveData.matchLengthMin

                // The whole matchDetails object is replaced by the incoming one, so stored details
                // are not merged field by field.
                if (newLiveData?.matchDetails != null)
                    liveData?.matchDetails = newLiveData.matchDetails

                if (newLiveData?.goal != null)
                    liveData?.goal = newLiveData.goal

                if (newLiveData?.substitute != null)
                    liveData?.substitute = newLiveData.substitute

                if (newLiveData?.card != null)
                    liveData?.card = newLiveData.card

                if (newLiveData?.lineUp != null)
                    liveData?.lineUp = newLiveData.lineUp

                if (newLiveData?.matchDetailsExtra != null)
                    liveData?.matchDetailsExtra = newLiveData.matchDetailsExtra

                if (newLiveData?.scoreEntries != null)
                    liveData?.scoreEntries = newLiveData.scoreEntries

                // attach live Data to match
                mainMatch.liveData = liveData
            }
        }

        /**
         * Builds a new Competition from a CC competition reference and maps each missing string to
         * an empty string. Both id and externalId take fieldCcExternalId. A null reference gives
         * null.
         */
        fun toCompetition(fieldCcCompetitionReference: FieldCcCompetitionReference?): Competition? {
            if (fieldCcCompetitionReference == null)
                return null

            val competition: Competition = Competition()
            competition.id = fieldCcCompetitionReference.fieldCcExternalId ?: ""
            competition.externalId = fieldCcCompetitionReference.fieldCcExternalId ?: ""
            competition.competitionCode = fieldCcCompetitionReference.fieldCcCompetitionCode ?: ""
            competition.name = fieldCcCompetitionReference.name ?: ""
            competition.competitionFormat =
                    fieldCcCompetitionReference.fieldCcCompetitionFormat ?: ""
            competition.country = fieldCcCompetitionReference.fieldCcCompetitionCountry ?: ""
            return competition
        }

        /**
         * Returns the competition external id that occurs most often across the feed's matches.
         * Each id is reached through the match's stage, tournament calendar and competition
         * reference. Matches missing any link in that chain are skipped. Returns null when the
         * feed or its match list is null, or when no match yields an id.
         */
        fun findMostFrequentCompetitionId(feed: FixtureListFeed?): String? {
            // Get Most Frequent Competition

            if (feed?.matches != null) {
                val matches: List<Match> = feed.matches!!

                val competitionIds: ArrayList<String> = arrayListOf()

                // The loop variable is typed nullable, so a null entry is skipped through the safe
                // calls instead of throwing.
                for (match: Match? in matches) {
                    match?.matchInfo?.stage?.fieldCcTournamentCalendar?.fieldCcCompetitionReference?.fieldCcExternalId?.let {
                        competitionIds.add(
                                it
                        )
                    }
                }

                // Grouping.eachCount tallies occurrences per id; for example, [A, B, A] gives A=2
                // and B=1.
                val lettersCount = object : Grouping<String, String> {
                    override fun sourceIterator(): Iterator<String> {
                        return competitionIds.iterator()
                    }

                    override fun keyOf(element: String): String {
                        return element
                    }
                }.eachCount()

                var popCompetition: Map.Entry<String, Int>? = null

                val iter = lettersCount.entries.iterator()

                // Takes the first entry, then replaces it only on a strictly higher count.
                // Iterating A=2, B=3, C=3 in that order yields B, so a tie keeps the entry reached
                // first.
                if (iter.hasNext()) {
                    popCompetition = iter.next()
                    if (iter.hasNext()) {
                        var popCount = popCompetition.value
                        do {
                            val comp = iter.next()
                            val cnt = comp.value
                            if (popCount < cnt) {
                                popCompetition = comp
                                popCount = cnt
                            }
                        } while (iter.hasNext())
                    }
                }

                return popCompetition?.key
            }
            return null
        }

        /**
         * Same tally as findMostFrequentCompetitionId, but over the tournament calendar's own
         * external id, so the lookup chain stops one link earlier.
         */
        fun findMostFrequentTournamentId(feed: FixtureListFeed?): String? {
            // Get Most Frequent Tournament
            if (feed?.matches != null) {
                val matches: List<Match> = feed.matches!!

                val tournamentIds: ArrayList<String> = arrayListOf()

                for (match: Match? in matches) {
                    match?.matchInfo?.stage?.fieldCcTournamentCalendar?.fieldCcExternalId?.let {
                        tournamentIds.add(
                                it
                        )
                    }
                }

                val lettersCount = object : Grouping<String, String> {
                    override fun sourceIterator(): Iterator<String> {
                        return tournamentIds.iterator()
                    }

                    override fun keyOf(element: String): String {
                        return element
                    }
                }.eachCount()

                var popTournament: Map.Entry<String, Int>? = null

                val iter = lettersCount.entries.iterator()

                // Same strict-greater scan: on equal counts, the tournament id iterated first is
                // kept.
                if (iter.hasNext()) {
                    popTournament = iter.next()
                    if (iter.hasNext()) {
                        var popCount = popTournament.value
                        do {
                            val tourn = iter.next()
                            val cnt = tourn.value
                            if (popCount < cnt) {
                                popTournament = tourn
                                popCount = cnt
                            }
                        } while (iter.hasNext())
                    }
                }

                return popTournament?.key
            }
            return null
        }
    }

    private val miscLock: Any = Any()
    /**
     * matchMapLock guards matches, flowLock guards matchFlows and fensatroIdLock guards
     * fensatroIds, while matchLock is held for the whole of each storeMatch call.
     */
    private val matchMapLock: Any = Any()
    private val matchLock: Any = Any()
    private val feedLock: Any = Any()
    private val flowLock: Any = Any()
    private val fensatroIdLock: Any = Any()

    private val calendarCache: CalendarCache

    private val idMapLock: Any = Any()

    private val competitions: HashMap<String, Competition>

    @JvmField val feedKey: String = "fixturelisteed"
    /**
     * Fensatro id per match id, written by putFensatroId and read by storeMatch.
     */
    private val fensatroIds: HashMap<String, String>
    private val opIds: HashMap<String, String>
    /**
     * Fensatro ids (the match centre's) and legacy ids (MatchSelector.findMatchByKey's) to match
     * ids, read under [mappingLock].
     */
    @JvmField val mappingLock: Any = Any()
    @JvmField val opIdMapping: HashMap<String, String> = HashMap()

    /**
     * Current cached match per match id; storeMatch replaces the entry on every store.
     */
    private val matches: HashMap<String, Match>

    /**
     * One LiveValue per match id, created lazily by observeMatch or publishMatch and never removed
     * in this class.
     */
    private val matchFlows: HashMap<String, LiveValue<Match>>

    init {
        competitions = HashMap()
        matchFlows = HashMap()
        fensatroIds = HashMap()
        opIds = HashMap()

        matches = HashMap()

        // Double-checked creation of the shared CalendarCache. The outer check skips locking once
        // the instance exists. The inner check stops two threads that both passed the outer check
        // from each creating one.
        if (CalendarCache.INSTANCE == null) {
            synchronized(CalendarCache::class.java) {
                if (CalendarCache.INSTANCE == null) {
                    CalendarCache.INSTANCE = CalendarCache(context)
                }
                Unit
            }
        }

        calendarCache = CalendarCache.INSTANCE as CalendarCache
    }

    /**
     * Stores match under matchId and returns the match now cached: the stored object after merging
     * into it, or the incoming one when nothing usable was stored. type is passed to mergeMatch,
     * where 1 forces live data to be applied. matchLock is taken first and held throughout, with
     * fensatroIdLock, matchMapLock and flowLock taken inside it. This keeps one call's
     * read-merge-write from interleaving with another store.
     */
    fun storeMatch(matchId: String, match: Match, type: Int): Match {
        var mergedMatch: Match? = match
        synchronized(matchLock) {
            val oldMatch = getMatch(matchId)
            var c_id: String?
            synchronized(fensatroIdLock) {
                c_id = fensatroIds.get(matchId)
            }
            // A registered fensatro id is stamped on the incoming match. The merge copies it only
            // if the stored match's fensatro_id is null or blank.
            if (c_id != null && match.matchInfo != null) {
                match.matchInfo?.fensatro_id = c_id
            }
            // Merging needs matchInfo on both sides. Otherwise the incoming match replaces the
            // stored one outright, as on a first store of an id or an update without matchInfo.
            if (oldMatch != null && oldMatch.matchInfo != null && match.matchInfo != null) {
                mergeMatch(oldMatch, match, type)
                // The stored object is kept and mutated, so anyone holding an earlier reference to
                // it sees the merged fields too.
                mergedMatch = oldMatch
                synchronized(matchMapLock) {
                    matches.put(matchId, oldMatch)
                }
                // The stored object is published again even if mergeMatch changed none of its
                // fields.
                publishMatch(matchId, oldMatch)
            } else {
                synchronized(matchMapLock) {
                    matches.put(matchId, match)
                }
                publishMatch(matchId, match)
            }
        }
        // mergedMatch is assigned a non-null value on both paths, so the !! does not throw.
        return mergedMatch!!
    }

    /**
     * Returns null when the id has never been stored.
     */
    fun getMatch(matchId: String): Match? {
        return synchronized(matchMapLock) {
            matches.get(matchId)
        }
    }

    /** The match's stream for a screen that waits for it; created here if nothing was published yet. */
    fun observeMatch(matchId: String): LiveValue<Match> =
        synchronized(flowLock) { matchFlows.getOrPut(matchId) { LiveValue() } }

    /**
     * Unlike observeMatch, returns null instead of creating a stream when none exists yet.
     */
    fun getMatchFlow(matchId: String): LiveValue<Match>? {
        return synchronized(flowLock) {
            matchFlows.get(matchId)
        }
    }

    /**
     * The stream is created on first publish, so a later observeMatch gets the same LiveValue.
     * Posts happen under flowLock, so posts for one id follow the order in which callers acquired
     * that lock.
     */
    fun publishMatch(matchId: String, match: Match) {
        synchronized(flowLock) {
            if (!matchFlows.containsKey(matchId)) {
                matchFlows.put(matchId, LiveValue())
            }
            matchFlows.get(matchId)?.post(match)
        }
    }

    /**
     * Read by later storeMatch calls for this id. Matches already cached keep their current
     * fensatro id until stored again.
     */
    fun putFensatroId(matchId: String, fensatroId: String) {
        // A second call for the same match id replaces the earlier fensatro id.
        synchronized(fensatroIdLock) {
            fensatroIds.put(matchId, fensatroId)
        }
    }

}
