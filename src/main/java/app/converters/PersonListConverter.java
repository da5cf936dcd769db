package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

/**
 * Stores a Person list as JSON text in one Room column; a null list is a null column.
 */
public final class PersonListConverter implements Serializable {
    private static final Type TYPE = new TypeToken<List<Person>>() {}.getType();

    @TypeConverter
    public static String serialize(List<Person> list) {
        return list == null ? null : new Gson().toJson(list, TYPE);
    }

    @TypeConverter
    public static List<Person> deserialize(String string) {
        return string == null ? null : new Gson().fromJson(string, TYPE);
    }
}
