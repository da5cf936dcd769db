package app.logging;

/**
 * An environment this app is used in
 */
public enum Environment {
    /**
     * A staging environment
     */
    STAGING,
    /**
     * A production environment
     */
    PRODUCTION,
}
