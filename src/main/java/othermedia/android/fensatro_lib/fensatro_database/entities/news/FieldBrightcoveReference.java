package othermedia.android.fensatro_lib.fensatro_database.entities.news;

/** The video reference of a brightcove media block. No field of it is read, so it holds none. */
public class FieldBrightcoveReference {
}
