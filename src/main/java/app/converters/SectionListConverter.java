package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * This class helps convert a Section list object into a string of JSON text
 * for Room database fields
 */
public final class SectionListConverter implements Serializable {

    /**
     * This conversion method lets you take a Java object and convert it to a JSON text
     * @param object List to convert
     * @return JSON text snippet
     */
    @TypeConverter
    public static String toJson6(List object) {
        // A null list is stored as a null column, so fromJson6 reads it back as null.
        if (object == null) {
            return null;
        } else {
            Type t = new SectionListToJsonType().getType();
            return new Gson().toJson(object, t);
        }
    }

    /**
     * This method converts a string of JSON text into an object, the reverse of the above
     * @param string Snippet in JSON format
     * @return Java object
     */
    @TypeConverter
    public static List fromJson6(String string) {
        if (string == null) {
            return null;
        } else {
            // The TypeToken subclass keeps the Section element type, which a raw List type would
            // lose. Malformed text makes Gson throw JsonSyntaxException.
            Type type = new SectionListFromJsonType().getType();
            return new Gson().fromJson(string, type);
        }
    }
}
