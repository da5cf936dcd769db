package app.ui.lists;

import callbacks.Consumer2;

// Errors are ignored.
public final class ResultsErrorHandler implements Consumer2 {
   @Override
   public final void accept(Object o) throws Exception {
      // On failure the results keep the items already shown.
      Throwable e = (Throwable) o;
   }
}
