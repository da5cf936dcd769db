/*
 * Runs BaseMainActivity's own onCreate, then sets the cardiff main layout as the content view, so
 * the base setup happens before this layout replaces the content.
 */
package uk.co.fenvirel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import othermedia.android.clubcastbase.BaseMainActivity;

import uk.co.tribehive.fli.cardiff.R;

public class TestActivity extends BaseMainActivity {

  @SuppressLint("CheckResult")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cardiff_activity_main);
    Handler handler = new Handler();
  }
}
