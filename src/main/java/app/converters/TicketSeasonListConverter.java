package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason;

/**
 * Stores a TicketSeason list as JSON text in one Room column; a null list is a null column.
 */
public final class TicketSeasonListConverter implements Serializable {
    private static final Type TYPE = new TypeToken<List<TicketSeason>>() {}.getType();

    @TypeConverter
    public static String toJson(List<TicketSeason> list) {
        return list == null ? null : new Gson().toJson(list, TYPE);
    }

    @TypeConverter
    public static List<TicketSeason> fromJson(String string) {
        return string == null ? null : new Gson().fromJson(string, TYPE);
    }
}
