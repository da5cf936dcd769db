/*
 * Two-valued outcome of a permission check: granted or not.
 */
package auth;

public enum PermissionState {
    GRANTED,
    NO_GRANTED
}
