/*
 * Supplies Retrofit converters from one Gson instance. Request bodies are delegated to Retrofit's
 * own converter-gson factory, built from the same Gson. Response bodies use GsonResponseConverter
 * with the adapter Gson resolves for the declared type. create rejects a null Gson, but the public
 * constructor accepts one unchecked.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }

        return new GsonConverterFactory(gson);
    }

    /**
     * Request bodies are written by Gson as JSON, through the served converter-gson.
     */
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                   Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new stock factory is built on each call; the converter it returns uses the same Gson,
        // so request and response settings match.
        return retrofit2.converter.gson.GsonConverterFactory.create(gson)
                .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                      Annotation[] annotations,
                                                      Retrofit retrofit) {

        // The adapter is resolved once here for the declared response type and reused for every
        // body this converter parses.
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> typeAdapter = gson.getAdapter(typeToken);
        return new GsonResponseConverter<>(gson, typeAdapter);
    }
}
