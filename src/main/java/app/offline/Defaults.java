/*
 * An empty final class; BaseOfflineManager keeps one shared instance.
 */
package app.offline;

public final class Defaults {
}
