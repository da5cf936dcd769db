package network.api;

import a7.i0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import mc.b0_2;
import mc.f_2;

public final class RxCallAdapterFactory extends f_2.a_2
{
    @Override
    public final f_2<i0_2, ?> b(Type type, Annotation[] annotations, b0_2 retrofit)
    {
         // The delegate comes from retrofit.d with this factory passed in, and is then wrapped
         // with the fixed argument 10.
         f_2 delegate = retrofit.d(this, type, annotations);

        return new androidx.room.rxjava3.c_2(delegate, 10);
    }

}
