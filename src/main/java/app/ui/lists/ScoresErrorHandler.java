package app.ui.lists;

import callbacks.Consumer2;

// Errors are ignored.
public final class ScoresErrorHandler implements Consumer2 {
   @Override
   public final void accept(Object o) throws Exception {
      // On failure the scores keep the items already shown.
      Throwable e = (Throwable) o;
   }
}
