/*
 * An empty final class whose only trait is implementing Serializable.
 */
package app.serial;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {
}
