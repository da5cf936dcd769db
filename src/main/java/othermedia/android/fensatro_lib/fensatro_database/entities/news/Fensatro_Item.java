package othermedia.android.fensatro_lib.fensatro_database.entities.news;

/**
 * Common type of the entries that the news lists hold and hand to their click listeners; Item is
 * one.
 */
public interface Fensatro_Item {
}
