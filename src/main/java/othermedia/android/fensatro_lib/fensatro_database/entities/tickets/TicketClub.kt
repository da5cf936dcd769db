package othermedia.android.fensatro_lib.fensatro_database.entities.tickets

/**
 * Common base of the match and season tickets, so both kinds can be listed together.
 */
open class TicketClub
