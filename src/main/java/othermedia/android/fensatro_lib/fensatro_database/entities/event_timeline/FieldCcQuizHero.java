package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

/** The hero block of a quiz. No field of it is read, so it holds none. */
public class FieldCcQuizHero {
}
