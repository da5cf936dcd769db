package app.ui.lists;

import callbacks.Consumer2;

// Errors are ignored.
public final class TableErrorHandler implements Consumer2 {
   @Override
   public final void accept(Object o) throws Exception {
      // On failure the table keeps the rows it last showed.
      Throwable e = (Throwable) o;
   }
}
