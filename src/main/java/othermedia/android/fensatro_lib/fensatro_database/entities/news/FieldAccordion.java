package othermedia.android.fensatro_lib.fensatro_database.entities.news;

/** One entry of an accordions block. No field of it is read, so it holds none. */
public class FieldAccordion {
}
