/*
 * Stores one player's match list as a Room table row, built by Gson from JSON and extending
 * MatchListFeed.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.matchStatsByPlayer

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed

/**
 * The primary key allows one row per player external id.
 */
@Entity
data class MatchesByPlayerFeed(
    @PrimaryKey @SerializedName("playerExternalId")
    var playerExternalId: String
) : MatchListFeed()
