package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This class defines the conversion from a String list to a JSON snippet
 */
class StringListToJsonType extends TypeToken<List<String>> {}
