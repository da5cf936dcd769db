package model;

/**
 * Where a player setting sits; TimeoutConfig's level is bottom.
 */
public enum Position {
    bottom
}
