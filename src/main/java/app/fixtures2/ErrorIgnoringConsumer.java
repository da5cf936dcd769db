/*
 * An RxJava Consumer whose accept discards every value it receives.
 */
package app.fixtures2;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer<Object> {
    
    @Override public void accept(Object o) throws Exception {
    }
}
