/*
 * Two build kinds, Production and Debug, as enum constants.
 */
package analytics3;

public enum BuildType {
  Production,
  Debug
}
