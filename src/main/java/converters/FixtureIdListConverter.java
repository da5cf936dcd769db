package converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a String list as JSON text in one Room column; a null list is a null column.
 */
public final class FixtureIdListConverter implements Serializable {
    private static final Type TYPE = new TypeToken<List<String>>() {}.getType();

    @TypeConverter
    public static String toJson(List<String> list) {
        return list == null ? null : new Gson().toJson(list, TYPE);
    }

    @TypeConverter
    public static List<String> fromJson(String string) {
        return string == null ? null : new Gson().fromJson(string, TYPE);
    }
}
