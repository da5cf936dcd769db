package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

/** One item of a promotion. No field of it is read, so it holds none. */
public class FieldPromoItem {
}
