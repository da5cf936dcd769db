package othermedia.android.fensatro_lib.fensatro_database.entities.news;

/** The button of a CTA button block. No field of it is read, so it holds none. */
public class FieldCcButton {
}
