/*
 * Receives stream errors and casts each one to Throwable; nothing more is done with it.
 */
package uk.co.fenvirel.bluebirds;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
  @Override
  public final void accept(Object o) throws Exception {
    Throwable th = (Throwable) o;
  }
}
