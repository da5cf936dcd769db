package converters;

import java.io.Serializable;

/**
 * Named by @TypeConverters on an entity field; no DAO calls a member of it.
 */
public final class StatListConverter implements Serializable {
}
