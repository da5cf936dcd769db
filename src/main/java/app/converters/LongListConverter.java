package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a Long list as JSON text in one Room column; a null list is a null column.
 */
public final class LongListConverter implements Serializable {
    private static final Type TYPE = new TypeToken<List<Long>>() {}.getType();

    @TypeConverter
    public static String serialize(List<Long> list) {
        return list == null ? null : new Gson().toJson(list, TYPE);
    }

    @TypeConverter
    public static List<Long> deserialize(String string) {
        return string == null ? null : new Gson().fromJson(string, TYPE);
    }
}
