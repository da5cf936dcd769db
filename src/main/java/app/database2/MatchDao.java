package app.database2;

import androidx.room.Dao;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

/** One match with its live data, cached by id for the match centre. */
@Dao
public interface MatchDao {
    void insertMatch(Match match);

    void deleteMatch(String id);

    Maybe<Match> getMatchById(String id);
}
