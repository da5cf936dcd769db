package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;

/**
 * This class defines the conversion from an Event list to a JSON snippet
 */
class EventListToJsonType extends TypeToken<List<Event>> {}
