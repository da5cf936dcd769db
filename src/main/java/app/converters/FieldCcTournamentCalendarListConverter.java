package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar;

/**
 * Stores a FieldCcTournamentCalendar list as JSON text in one Room column; a null list is a null column.
 */
public final class FieldCcTournamentCalendarListConverter implements Serializable {
    private static final Type TYPE = new TypeToken<List<FieldCcTournamentCalendar>>() {}.getType();

    @TypeConverter
    public static String serialize(List<FieldCcTournamentCalendar> list) {
        return list == null ? null : new Gson().toJson(list, TYPE);
    }

    @TypeConverter
    public static List<FieldCcTournamentCalendar> deserialize(String string) {
        return string == null ? null : new Gson().fromJson(string, TYPE);
    }
}
