package othermedia.android.fensatro_lib.fensatro_database.entities.players;

/** One block of a player's biography. No field of it is read, so it holds none. */
public class FieldCcPlayerBioContent implements java.io.Serializable {
}
