package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;

/**
 * This class defines the conversion from a Contestant list to a JSON snippet
 */
class ContestantListToJsonType extends TypeToken<List<Contestant>> {}
