/*
 * Empty final Serializable class with no fields, methods or behaviour.
 */
package app.converters;

import java.io.Serializable;

public final class SerializableStubOne implements Serializable {

}
