/*
 * Defers one of two calls in a Runnable that stores its arguments in four Object slots and records
 * which call in kind. The constructor chosen sets kind. run casts the slots back to their types
 * and makes the call: kind 0 goes to ViewOnClickListener.a, and any other kind calls v on the z_2
 * model with the request's a and b, the handler and the factory.
 */
package app.task;

import app.cache.q_2;
import app.cache.t_2;
import app.cache.z_2;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import org.json.JSONObject;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * appID is stored in third and the listener in fourth, the reverse of parameter order, and run
     * reads them back in that same layout.
     */
    public DeferredTask(JSONObject params, String eventName, ViewOnClickListener onClickListener, String appID) {
        this.kind = 0;
        this.first = params;
        this.second = eventName;
        this.fourth = onClickListener;
        this.third = appID;
    }

    public DeferredTask(z_2.a_2 request, z_2 model, q_2 handler, t_2 factory) {
        this.kind = 1;
        this.first = request;
        this.second = model;
        this.third = handler;
        this.fourth = factory;
    }

    @Override
    public final void run() {
        int id = this.kind;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;

        // Only kind 0 takes the first branch; every other value takes the default branch, which
        // assumes the second constructor's types and would throw ClassCastException otherwise.
        switch (id) {
            case 0:
                ViewOnClickListener.a((JSONObject) firstValue, (String) secondValue, (ViewOnClickListener) fourthValue, (String) thirdValue);
                return;
            default:

                z_2.a_2 request = (z_2.a_2) firstValue;
                z_2 model = (z_2) secondValue;
                q_2 binder = (q_2) thirdValue;
                t_2 factory = (t_2) fourthValue;

                model.v(request.a, request.b, binder, factory);

                return;
        }
    }


}
