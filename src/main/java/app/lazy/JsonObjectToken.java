/*
 * A Gson TypeToken for JsonObject; the subclass keeps the type argument readable at runtime.
 */
package app.lazy;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public final class JsonObjectToken extends TypeToken<JsonObject> {
}
