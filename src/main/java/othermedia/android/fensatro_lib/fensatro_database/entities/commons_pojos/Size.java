package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

/** One element of an image's "sizes" list; stored through SizeListConverter, read by no caller. */
public class Size implements java.io.Serializable {
}
