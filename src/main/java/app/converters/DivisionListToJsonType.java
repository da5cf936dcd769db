package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Division;

/**
 * This class defines the conversion from a Division list to a JSON snippet
 */
class DivisionListToJsonType extends TypeToken<List<Division>> {}
