package othermedia.android.fensatro_lib.fensatro_database.entities.news;

/** The heading of a content block. No field of it is read, so it holds none. */
public class FieldHeading {
}
