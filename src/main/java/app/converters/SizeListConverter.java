package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * This class helps convert a Size list object into a string of JSON text
 * for Room database fields
 */
public final class SizeListConverter implements Serializable {

    /**
     * This conversion method lets you take a Java object and convert it to a JSON text
     * @param object List to convert
     * @return JSON text snippet
     */
    @TypeConverter
    public static String toJson8(List object) {
        // A null list becomes a null column, not JSON text, and fromJson8 returns it as null.
        if (object == null) {
            return null;
        } else {
            Type t = new SizeListToJsonType().getType();
            return new Gson().toJson(object, t);
        }
    }

    /**
     * This method converts a string of JSON text into an object, the reverse of the above
     * @param string Snippet in JSON format
     * @return Java object
     */
    @TypeConverter
    public static List fromJson8(String string) {
        if (string == null) {
            return null;
        } else {
            // The TypeToken subclass carries the Size element type for Gson. Text that is not
            // valid JSON makes Gson throw JsonSyntaxException.
            Type type = new SizeListFromJsonType().getType();
            return new Gson().fromJson(string, type);
        }
    }
}
