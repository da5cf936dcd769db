package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Stage;

/**
 * This class defines the conversion from a Stage list to a JSON snippet
 */
class StageListToJsonType extends TypeToken<List<Stage>> {}
