package othermedia.android.fensatro_lib.fensatro_database.entities.contentFeed;

/** One entry of a content feed's item list. No field of it is read, so it holds none. */
public class FieldCcFeedItem {
}
