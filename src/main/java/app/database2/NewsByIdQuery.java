/*
 * Decodes the first matching row's json column into a NewsFeed through JsonRowQuery; no match
 * gives null and so an empty Maybe.
 */
package app.database2;

import androidx.room.RoomSQLiteQuery;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

/** Loads the article that loadNewsById's query selects. */
public final class NewsByIdQuery extends JsonRowQuery<NewsFeed> {
    public NewsByIdQuery(NewsDaoImpl owner, RoomSQLiteQuery query) {
        super(owner.database, query, NewsFeed.class);
    }
}
