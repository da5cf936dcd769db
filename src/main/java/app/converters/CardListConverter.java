package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * This class helps convert a Card list object into a string of JSON text
 * for Room database fields
 */
public final class CardListConverter implements Serializable {

    /**
     * This conversion method lets you take a Java object and convert it to a JSON text
     * @param object List to convert
     * @return JSON text snippet
     */
    @TypeConverter
    public static String toJson3(List object) {
        // A null list becomes a null column, not JSON text, and fromJson3 returns it as null.
        if (object == null) {
            return null;
        } else {
            Type t = new CardListToJsonType().getType();
            return new Gson().toJson(object, t);
        }
    }

    /**
     * This method converts a string of JSON text into an object, the reverse of the above
     * @param string Snippet in JSON format
     * @return Java object
     */
    @TypeConverter
    public static List fromJson3(String string) {
        if (string == null) {
            return null;
        } else {
            // The TypeToken subclass carries the Card element type for Gson. Text that is not
            // valid JSON makes Gson throw JsonSyntaxException.
            Type type = new CardListFromJsonType().getType();
            return new Gson().fromJson(string, type);
        }
    }
}
