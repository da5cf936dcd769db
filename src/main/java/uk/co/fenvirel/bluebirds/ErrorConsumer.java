package uk.co.fenvirel.bluebirds;

import functions.Consumer2;

public final class ErrorConsumer implements Consumer2 {
  @Override
  public final void accept(Object o) throws Exception {
    // Any input that is not a Throwable throws ClassCastException here.
    Throwable th = (Throwable) o;
  }
}
