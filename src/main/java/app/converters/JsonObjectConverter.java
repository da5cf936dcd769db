package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * Stores a free-form JSON object (the club's app configuration) as its text; null stays null.
 */
public final class JsonObjectConverter implements Serializable {
    @TypeConverter
    public static String serialize(JsonObject object) {
        return object == null ? null : object.toString();
    }

    @TypeConverter
    public static JsonObject deserialize(String string) {
        return string == null ? null : JsonParser.parseString(string).getAsJsonObject();
    }
}
