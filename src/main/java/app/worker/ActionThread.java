package app.worker;

import com.brivolix.amg_playkit.AMGPlayKit$b;

import l5.b0_2;

public final class ActionThread extends Thread {

    public final z5.a_2<b0_2> action;

    public ActionThread(AMGPlayKit$b action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Runs the action on this thread; whatever invoke returns is discarded.
        action.invoke();
    }


}
