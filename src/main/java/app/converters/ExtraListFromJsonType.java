package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.Extra;

/**
 * This class defines the conversion from a JSON snippet to an Extra list
 */
class ExtraListFromJsonType extends TypeToken<List<Extra>> {}
