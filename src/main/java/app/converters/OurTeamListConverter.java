package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.OurTeam;

/**
 * Stores a OurTeam list as JSON text in one Room column; a null list is a null column.
 */
public final class OurTeamListConverter implements Serializable {
    private static final Type TYPE = new TypeToken<List<OurTeam>>() {}.getType();

    @TypeConverter
    public static String serialize(List<OurTeam> list) {
        return list == null ? null : new Gson().toJson(list, TYPE);
    }

    @TypeConverter
    public static List<OurTeam> deserialize(String string) {
        return string == null ? null : new Gson().fromJson(string, TYPE);
    }
}
