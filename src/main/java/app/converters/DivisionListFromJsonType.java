package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Division;

/**
 * This class defines the conversion from a JSON snippet to a Division list
 */
class DivisionListFromJsonType extends TypeToken<List<Division>> {}
