/*
 * Once registered with Gson, turns a "teamOfficial" value into a list of TeamOfficial whatever its
 * JSON shape. Each element is built through the context's own deserialization, so TeamOfficial's
 * usual field mapping applies.
 */
package othermedia.android.fensatro_lib.fensatro_database.json_deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.TeamOfficial;

/**
 * A lineup's "teamOfficial" comes as one object or as an array of them; both become a list.
 */
public class TeamOfficialDeserializer implements JsonDeserializer<List<TeamOfficial>> {
    @Override
    public List<TeamOfficial> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new list is returned in every case. A bare string or number falls through both
        // branches and gives an empty list.
        List<TeamOfficial> officials = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                // Example: an array of two objects gives two officials, in array order.
                officials.add(context.deserialize(element, TeamOfficial.class));
            }
        } else if (json.isJsonObject()) {
            // A single object becomes a one-element list.
            officials.add(context.deserialize(json, TeamOfficial.class));
        }
        return officials;
    }
}
