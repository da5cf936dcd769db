/*
 * Parses a response body into T with a given Gson adapter, requiring that the body hold exactly
 * one JSON value, and always closes the body.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body's reader honours a BOM and the declared charset, UTF-8 when none is given.
        Reader in = value.charStream();

        // Gson's newJsonReader applies that Gson's leniency settings to the reader.
        JsonReader jsonReader = gson.newJsonReader(in);

        T result;
        try {
            result = typeAdapter.read(jsonReader);

            // Input left after the value, such as a second JSON value, throws JsonIOException even
            // though T was read.
            JsonToken jsonToken = jsonReader.peek();
            if (jsonToken != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // Closing in finally releases the body whether parsing succeeds or throws.
            value.close();
        }

        return result;
    }
}
