package calladapter;

import a7.i0_2;

import androidx.annotation.NonNull;
import androidx.paging.d_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import mc.b0_2;
import mc.f_2;

public final class PagedCallAdapterFactory extends f_2.a_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final f_2<i0_2, ?> b(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull b0_2 retrofit) {
        // Passes this factory to retrofit.d, then wraps the returned converter in d_2 with 12.
        final f_2 converter = retrofit.d(this, type, annotations);
        return new d_2(converter, 12);
    }
}
