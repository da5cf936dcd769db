package app.ui.lists;

import callbacks.Consumer2;

// Errors are ignored.
public final class TweetsErrorHandler implements Consumer2 {
   @Override
   public final void accept(Object o) throws Exception {
      // On failure the list keeps the items it last showed.
      Throwable e = (Throwable) o;
   }
}
