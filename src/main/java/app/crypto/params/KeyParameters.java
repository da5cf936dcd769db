/*
 * Declares a final BaseParameters subclass that adds no members of its own.
 */
package app.crypto.params;

import spec.BaseParameters;

public final class KeyParameters extends BaseParameters {}
