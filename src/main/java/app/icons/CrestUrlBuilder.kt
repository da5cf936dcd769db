/*
 * Builds URLs for team crest images. The theme is light or dark, taken from an explicit preference
 * or else the device night mode. The size variant is 1x, 2x or 3x, chosen from screen density.
 * getCrestUrl looks the id up in the shared ContestantRegistry under its lock. A known contestant
 * goes to getCrestUrlForContestant, which prefers explicit crest URIs and otherwise calls
 * buildContestantUrl. An unknown id is formatted directly by buildIconUrl. Subclasses supply
 * config(), whose crestVersion is put into every built URL.
 */
package app.icons

import android.content.Context
import android.content.res.Configuration
import app.fensatro.cache.ContestantRegistry
import app.fensatro.cache.FeedRepository
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant

/**
 * Helper class for building team crest URLs with dynamic sizing.
 */
abstract class CrestUrlBuilder(
    context: Context,
    val baseUrl: String,
) {
    /**
     * A null result makes the version part of each built URL read "version=null", through Kotlin
     * string interpolation.
     */
    abstract fun config(): FeedRepository?

    val nightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO

    /**
     * Read once when the builder is created, so later density changes are not seen by this
     * instance.
     */
    val densityDpi = context.resources.displayMetrics.densityDpi

    fun getCrestUrl(id: String, preferDark: Boolean?): String? {
        // An empty id skips the registry lookup and goes straight to a built URL.
        val contestant = if (id.isNotEmpty()) {
            synchronized(ContestantRegistry.LOCK) {
                ContestantRegistry.contestants[id]
            }
        } else null
        
        return if (contestant != null) {
            getCrestUrlForContestant(contestant, preferDark)
        } else {
            // An explicit preference wins over night mode: preferDark=false with night mode on
            // gives light, and only a null preference falls back to nightMode.
            val isDark = ((nightMode && preferDark == null) || preferDark == true)

            if (isDark) {
                when {
                    // Density thresholds: 480 dpi and above gives 3x, 320 to 479 gives 2x, and
                    // anything lower gives 1x, so a 400 dpi screen gets 2x.
                    densityDpi >= 480 -> buildIconUrl("dark", "3x", id)
                    densityDpi >= 320 -> buildIconUrl("dark", "2x", id)
                    else -> buildIconUrl("dark", "1x", id)
                }
            } else {
                when {
                    densityDpi >= 480 -> buildIconUrl("light", "3x", id)
                    densityDpi >= 320 -> buildIconUrl("light", "2x", id)
                    else -> buildIconUrl("light", "1x", id)
                }
            }
        }
    }

    fun getCrestUrlForContestant(contestant: Contestant, preferDark: Boolean?) : String? {
        val isDark = ((nightMode && preferDark == null) || preferDark == true)

        // Check if we have explicit URLs in the crest entity
        return if (isDark) {
             when {
                 // A URI stored on the crest takes precedence, and a URL is built only when that
                 // field or the crest itself is null.
                 densityDpi >= 480 -> contestant.crest?.uri3xDark ?: buildContestantUrl("dark", "3x", contestant)
                 densityDpi >= 320 -> contestant.crest?.uri2xDark ?: buildContestantUrl("dark", "2x", contestant)
                 else -> contestant.crest?.uri1xDark ?: buildContestantUrl("dark", "1x", contestant)
             }
        } else {
            when {
                densityDpi >= 480 -> contestant.crest?.uri3x ?: buildContestantUrl("light", "3x", contestant)
                densityDpi >= 320 -> contestant.crest?.uri2x ?: buildContestantUrl("light", "2x", contestant)
                else -> contestant.crest?.uri1x ?: buildContestantUrl("light", "1x", contestant)
            }
        }
    }

    fun buildIconUrl(theme: String, density: String, teamId: String): String {
        val version = config()?.crestVersion
        // Ids longer than seven characters are treated as external ids: "12345678" becomes
        // external/12345678, while "12345" becomes id/12345.
        val lookup = if (teamId.length > 7) "external/$teamId" else "id/$teamId"
        // baseUrl is joined with no separator, so it must end in a slash; for example the result
        // looks like <base>icons/team/dark/2x/id/12345.png?version=3&fallback=0.
        return "${baseUrl}icons/team/$theme/$density/$lookup.png?version=${version}&fallback=0"
    }

    fun buildContestantUrl(theme: String, density: String, contestant: Contestant): String? {
        val version = config()?.crestVersion
        
        // Try cache first
        val cachedTeam = contestant.externalId?.let { externalId ->
            if (externalId.isNotEmpty()) {
                // The contestant's externalId is tried first and its id second; an empty string
                // skips that lookup.
                synchronized(ContestantRegistry.LOCK) {
                    ContestantRegistry.contestants[externalId]
                }
            } else null
        } ?: contestant.id?.let { id ->
            if (id.isNotEmpty()) {
                synchronized(ContestantRegistry.LOCK) {
                    ContestantRegistry.contestants[id]
                }
            } else null
        }

        // A cached team without ids falls back to the contestant's own ids
        val lookup = when {
            // Order of preference: the cached team's external id, then its id, then the
            // contestant's own external id, then its id.
            cachedTeam != null && cachedTeam.externalId != null -> "external/${cachedTeam.externalId}"
            cachedTeam != null && cachedTeam.id != null -> "id/${cachedTeam.id}"
            contestant.externalId != null -> "external/${contestant.externalId}"
            contestant.id != null -> "id/${contestant.id}"
            else -> null
        }

        return if (lookup != null) {
            "${baseUrl}icons/team/$theme/$density/$lookup.png?version=${version}&fallback=0"
        } else {
            // Null only when neither a cached team nor the contestant has any id.
            null
        }
    }
}
