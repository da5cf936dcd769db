/*
 * Six constants, All through Standard, with no fields or behavior.
 */
package app.logging;

public enum DebugFilter {
    All, Network, LongLogs, Lists, BoolValues, Standard
}
