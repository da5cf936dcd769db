package app.fixtures2;

import Consumer;
import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer implements d_2 {
    
    /**
     * Every value passed in is accepted and discarded.
     */
    @Override public void accept(Object o) throws Exception {
    }
}
