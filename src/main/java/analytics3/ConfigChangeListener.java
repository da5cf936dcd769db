/*
 * Single-method callback interface that is handed a PushData object on each invocation.
 */
package analytics3;

import manifest.PushData;

public interface ConfigChangeListener {
  void onConfigChanged(PushData pushData);
}
