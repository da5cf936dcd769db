package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Size;

/**
 * This class defines the conversion from a JSON snippet to a Size list
 */
class SizeListFromJsonType extends TypeToken<List<Size>> {}
