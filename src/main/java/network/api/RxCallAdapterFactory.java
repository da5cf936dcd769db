package network.api;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RxCallAdapterFactory extends Converter.Factory
{
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
         // The delegate is the next converter after this factory; an empty body reads as null
         // instead of reaching it.
         final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);

        return body -> body.contentLength() == 0 ? null : delegate.convert(body);
    }

}
