/*
 * Thread that runs one Kotlin no-argument action and ignores its Unit result.
 */
package app.worker;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionThread extends Thread {

    public final Function0<Unit> action;

    public ActionThread(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }


}
