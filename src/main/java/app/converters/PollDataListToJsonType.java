package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData;

/**
 * This class defines the conversion from a PollData list to a JSON snippet
 */
class PollDataListToJsonType extends TypeToken<List<PollData>> {}
