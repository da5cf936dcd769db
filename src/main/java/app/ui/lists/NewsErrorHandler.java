package app.ui.lists;

import callbacks.Consumer2;

// Errors are ignored.
public final class NewsErrorHandler implements Consumer2 {
   @Override
   public final void accept(Object o) throws Exception {
      // On failure the adapter keeps the items it already shows.
      Throwable e = (Throwable) o;
   }
}
