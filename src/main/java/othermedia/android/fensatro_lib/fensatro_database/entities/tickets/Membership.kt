package othermedia.android.fensatro_lib.fensatro_database.entities.tickets

/**
 * One club membership in the tickets feed. No field of it is read yet.
 */
class Membership
