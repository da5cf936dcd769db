package app.news

import feed.items.ScreenItem
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference

/** A poll card of the home feed (type 120), built from the poll's content reference. */
class PollItem(@JvmField val pollItem: FieldCcContentReference) : ScreenItem(120)
