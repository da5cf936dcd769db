package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import java.io.Serializable;

/**
 * A player's personal sponsor. No field of it is read, so it holds none. Serializable, because Person writes it with
 * Parcel.writeValue.
 */
public class FieldCcSponsor implements Serializable {
}
