package app.dispatch;

import i6.j0_2;
import i6.p1_2;
import i6.r0_2;

import q5.f_2;

public abstract class HandlerDispatcher extends p1_2 implements j0_2 {

    /**
     * Delayed blocks use the default j0_2 implementation rather than a Handler-specific one.
     */
    @Override
    public r0_2 h(long timeMillis, Runnable block, f_2 context) {
        return j0_2.a_2.a(timeMillis, block, context);
    }
}
