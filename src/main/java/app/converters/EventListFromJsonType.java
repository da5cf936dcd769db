package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;

/**
 * This class defines the conversion from a JSON snippet to an Event list
 */
class EventListFromJsonType extends TypeToken<List<Event>> {}
