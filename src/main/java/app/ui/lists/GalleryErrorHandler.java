package app.ui.lists;

import callbacks.Consumer2;

// Errors are ignored.
public final class GalleryErrorHandler implements Consumer2 {
   @Override
   public final void accept(Object o) throws Exception {
      // On failure the gallery keeps the items it last showed.
      Throwable e = (Throwable) o;
   }
}
