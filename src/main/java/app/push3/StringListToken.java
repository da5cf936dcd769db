package app.push3;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//Class required for GSON
public final class StringListToken extends TypeToken<ArrayList<String>> {
}
