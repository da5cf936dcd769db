/*
 * Runnable whose run only passes its stored holder, together with b0_2.a, to the dispatcher's e
 * method.
 */
package app.dispatch;

import i6.i_2;
import i6.j_2;

import l5.b0_2;

public final class DispatchTask implements Runnable {
    public final i_2 dispatcher;
    public final HandlerHolder block;

    public DispatchTask(j_2 dispatcher, HandlerHolder block) {
        this.dispatcher = dispatcher;
        this.block = block;
    }

    @Override
    public final void run() {
        dispatcher.e(block, b0_2.a);
    }
}
