package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This class defines the conversion from a JSON snippet to a String list
 */
class StringListFromJsonType extends TypeToken<List<String>> {}
