package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;

/**
 * This class defines the conversion from a JSON snippet to a PollResult list
 */
class PollResultListFromJsonType extends TypeToken<List<PollResult>> {}
