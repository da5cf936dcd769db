package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.Entity;

/**
 * The full item list of one news category: the same fields as NewsCategoryFeed, kept in a table of
 * its own.
 */
@Entity
public class NewsCategoryFullListFeed extends NewsCategoryFeed {
}
