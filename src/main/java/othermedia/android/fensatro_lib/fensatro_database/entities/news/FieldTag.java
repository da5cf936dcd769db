package othermedia.android.fensatro_lib.fensatro_database.entities.news;

/** One tag of a content reference. No field of it is read, so it holds none. */
public class FieldTag {
}
