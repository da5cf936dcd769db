/*
 * Error callback for TicketButtonItemFragment's load; the error is cast to Throwable and
 * discarded.
 */
package app.ui.lists;

import io.reactivex.functions.Consumer;

// Errors are ignored.
public final class ResultsErrorHandler implements Consumer {
   @Override
   public final void accept(Object o) throws Exception {
      Throwable e = (Throwable) o;
   }
}
