/*
 * Six constants, Info through Verbose, whose ordinals follow that order.
 */
package app.logging;

public enum LogLevel {
    Info, Warn, Error, Assert, Debug, Verbose
}
