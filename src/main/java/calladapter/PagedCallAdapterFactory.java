package calladapter;

import okhttp3.ResponseBody;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PagedCallAdapterFactory extends Converter.Factory {
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // The next converter after this factory reads the body; an empty body reads as null.
        final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotations);
        return body -> body.contentLength() == 0 ? null : converter.convert(body);
    }
}
