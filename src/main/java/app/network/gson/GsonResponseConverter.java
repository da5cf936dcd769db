package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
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
        // Create the body's reader once and keep it on the body.
        ResponseBody.BomAwareReader in = value.a;
        if (in == null) {
            BufferedSource source = value.source();
            MediaType contentType = value.contentType();
            Charset charset;
            // A missing content type, or one that declares no charset, falls back to UTF-8.
            if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                charset = Charsets.UTF_8;
            }
            in = new ResponseBody.BomAwareReader(source, charset);
            value.a = in;
        }

        JsonReader jsonReader = gson.newJsonReader(in);

        T result;
        try {
            result = typeAdapter.read(jsonReader);

            // After the value is read, the stream must be at end of document. Trailing content
            // fails with JsonIOException instead of being silently ignored.
            JsonToken jsonToken = jsonReader.peek();
            if (jsonToken != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            value.close();
        }

        return result;
    }
}
