package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Size;

/**
 * This class defines the conversion from a Size list to a JSON snippet
 */
class SizeListToJsonType extends TypeToken<List<Size>> {}
