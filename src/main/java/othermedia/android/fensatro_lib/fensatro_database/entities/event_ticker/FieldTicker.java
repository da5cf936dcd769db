package othermedia.android.fensatro_lib.fensatro_database.entities.event_ticker;

/** One line of the event ticker. No field of it is read, so it holds none. */
public class FieldTicker {
}
